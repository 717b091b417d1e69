package app.ips

import ips.model.IPSFeature
import java.util.UUID

/**
 * A recordings table of either model version: uploads one recording as a feature with its file
 * attached, handing the feature's global id to callback before the edits are applied.
 */
interface IpsTable {
    suspend fun uploadRecording(ipsFeature: IPSFeature, uuid: UUID?, callback: (UUID) -> Unit): UploadResult
}
