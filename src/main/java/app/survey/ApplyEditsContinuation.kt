/*
 * Deletes a feature and, if its table is a ServiceFeatureTable, sends the pending edits to the
 * service. Progress goes out through connectionStatus as START, then FINISH or ERROR.
 */
package app.survey

import app.main.ConnectionState
import app.main.ConnectionType
import app.main.Failure
import app.main.Success
import app.main.deleteFeature
import com.sytenix.data.Feature
import com.sytenix.data.ServiceFeatureTable
import com.esri.bralerio.R

suspend fun IndoorViewModel.applyEditsContinuation(feature: Feature) {
    connectionStatus.value = ConnectionState(ConnectionType.START)
    // A failed delete skips applyEdits and reports ERROR with the connection error message. A
    // successful delete on a table that is not a ServiceFeatureTable applies nothing, and the
    // status stays at START.
    when (val resultDelete = feature.deleteFeature()) {
      is Success -> {
        (feature.featureTable as? ServiceFeatureTable)?.also { table ->
          table.applyEdits()
            // Handle the result.
            .onSuccess { featureEditResults ->
              // Perform UI operations.
              connectionStatus.value = ConnectionState(ConnectionType.FINISH)
            }
            // Display any errors.
            .onFailure {
              connectionStatus.value = ConnectionState(ConnectionType.ERROR)
              messageEvent.value = MessageEvent(R.string.connection_error_message, null)
            }
        }
      }

      is Failure -> {
        connectionStatus.value = ConnectionState(ConnectionType.ERROR)
        messageEvent.value = MessageEvent(R.string.connection_error_message, null)
      }
    }
}
