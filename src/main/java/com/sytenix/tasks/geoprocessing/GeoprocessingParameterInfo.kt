/*
 * Exposes read-only metadata for one task parameter by reading each property straight from the
 * wrapped native info on every access. Enum-like values such as dataType and direction are
 * converted through their own factories each time, so every read makes a new factory call. Only
 * defaultParameter keeps a wrapper in a field, and Factory builds instances from native objects.
 */
package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeoprocessingParameterInfo
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingParameter
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingParameterType

/**
 * Geoprocessing parameter information, such as name, data type, and direction.
 *
 * @property category The parameter category.
 * @property choiceList A list of parameter choice values of the geoprocessing task,
 * if it has been published to accept only a specified set of values.
 * @property dataType The data type supported for input parameters.
 * @property defaultParameter The default parameter for input parameters.
 * @property description The description of the parameter.
 * @property direction The direction of the parameter (either input or output).
 * @property displayName The name of the parameter to be displayed to users.
 * @property featuresRequireGeometry Returns true if the parameter expects a geometry in the features.
 * @property multiValueDataType The data type for multi-value input parameters.
 * @property name The name of the parameter.
 * @property isRequired Returns true if the parameter is a required input parameter for the geoprocessing task.
 */
public class GeoprocessingParameterInfo internal constructor(
    internal val coreGeoprocessingParameterInfo: CoreGeoprocessingParameterInfo
) {
    public val category: String get() = coreGeoprocessingParameterInfo.category

    /**
     * Converted on every read, and the declared type is nullable, so callers must handle a null
     * list.
     */
    public val choiceList: List<String>? get() = coreGeoprocessingParameterInfo.choiceList.convertToPublic()

    public val dataType: GeoprocessingParameterType get() = GeoprocessingParameterType.Factory.convertToPublic(coreGeoprocessingParameterInfo.dataType)

    private var _defaultParameter: GeoprocessingParameter? = null
    /**
     * Memoized only when the conversion gives a non-null parameter. If there is no default,
     * _defaultParameter stays null and every later read calls the factory again.
     */
    public val defaultParameter: GeoprocessingParameter?
        get() = _defaultParameter ?: GeoprocessingParameter.Factory.convertToPublic(coreGeoprocessingParameterInfo.defaultParameter)
            .also { _defaultParameter = it }

    public val description: String get() = coreGeoprocessingParameterInfo.description

    /**
     * Goes through GeoprocessingParameterDirection.Factory, which throws IllegalArgumentException
     * for anything other than input or output.
     */
    public val direction: GeoprocessingParameterDirection get() = GeoprocessingParameterDirection.Factory.convertToPublic(coreGeoprocessingParameterInfo.direction)

    public val displayName: String get() = coreGeoprocessingParameterInfo.displayName

    public val featuresRequireGeometry: Boolean get() = coreGeoprocessingParameterInfo.featuresRequireGeometry

    /**
     * Uses the same conversion as dataType, applied to the native multiValueDataType field.
     */
    public val multiValueDataType: GeoprocessingParameterType get() = GeoprocessingParameterType.Factory.convertToPublic(coreGeoprocessingParameterInfo.multiValueDataType)

    public val name: String get() = coreGeoprocessingParameterInfo.name

    public val isRequired: Boolean get() = coreGeoprocessingParameterInfo.isRequired

    /**
     * Hands the internal constructor to WrappingFactory so that code holding a native info can
     * obtain a public wrapper.
     */
    public object Factory : WrappingFactory<CoreGeoprocessingParameterInfo, GeoprocessingParameterInfo>(
        ::GeoprocessingParameterInfo
    )
}
