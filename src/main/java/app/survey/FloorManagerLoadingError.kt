package app.survey

/**
 * Denotes an error when the floor manager fails to load.
 *
 * @property errorStringRes the string resource id of the loading error message.
 * @property tableName the name of the related table, if any.
 **/
data class FloorManagerLoadingError(val errorStringRes: Int, val tableName: String?)
