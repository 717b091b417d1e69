/*
 * Failure result: a LoadingStatus and a layer name, or empty.
 */
package app.floors

data class FloorManagerLoadingError(val loadingStatus: LoadingStatus, val tableName: String): FloorManagerLoadingResult()
