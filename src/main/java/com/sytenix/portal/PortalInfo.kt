package com.sytenix.portal

import com.sytenix.geometry.Envelope
import com.sytenix.geometry.GeometryTransformingSerializer
import com.sytenix.internal.io.InstantMillisecondsSerializer
import com.sytenix.internal.io.LoadableImageSerializer
import com.sytenix.internal.jni.CorePortalInfo
import com.sytenix.io.JsonSerializable
import com.sytenix.mapping.Basemap
import com.sytenix.mapping.BasemapTransformingSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json

/**
 * The PortalInfo object contains information about the portal such as the organization's name,
 * default basemaps, supported languages, etc.
 */
@Serializable
public data class PortalInfo(
    /**
     * An enum value indicating the current access of the portal.
     */
    @Serializable(with = PortalAccessSerializer::class) val access: PortalAccess = PortalAccess.Public,

    /**
     * A Boolean value indicating if all communication for the portal must be SSL only.
     */
    @SerialName("allSSL") val requiresSSL: Boolean = false,

    /**
     * A String containing the query string for the basemap gallery group.
     */
    val basemapGalleryGroupQuery: String? = null,

    /**
     * A String containing a Bing key for the location tool on the Navigation Toolbar. If this is a
     * portal, the bingKey should be used; otherwise the general Bing key should be used.
     */
    val bingKey: String? = null,

    /**
     * A Boolean value indicating if this portal can search for public content.
     */
    val canSearchPublic: Boolean = true,

    /**
     * A Boolean value indicating if the Bing key can be shared publicly.
     */
    val canShareBingPublic: Boolean = false,

    /**
     * A Boolean value indicating if content can be shared publicly.
     */
    val canSharePublic: Boolean = true,

    /**
     * True if comments are being allowed on the portal item.
     */
    val commentsEnabled: Boolean = true,

    /**
     * The time this organization was created.
     */
    @Serializable(with = InstantMillisecondsSerializer::class) val created: Instant? = null,

    /**
     * The portal's language culture.
     */
    val culture: String? = null,

    /**
     * A String containing the custom base URL where the portal is located within a region of an
     * organization.
     */
    @SerialName("customBaseUrl") val customBaseDomain: String? = null,

    /**
     * A Basemap object that can be used as the default basemap for maps created using the
     * organization's portal.
     */
    @Serializable(with = BasemapTransformingSerializer::class) val defaultBasemap: Basemap? = null,

    /**
     * An Envelope representing the default extent that specifies a geographic area on the earth.
     * Its value is based on the organization's properties.
     */
    @Serializable(with = GeometryTransformingSerializer::class) val defaultExtent: Envelope? = null,

    /**
     * The default vector basemap for this portal.
     */
    @Serializable(with = BasemapTransformingSerializer::class)
    val defaultVectorBasemap: Basemap? = null,

    /**
     * A String containing the query string for the developer basemap gallery group.
     */
    @SerialName("devBasemapGalleryGroupQuery") val developerBasemapGalleryGroupQuery: String? = null,

    internal val featuredGroups: List<GroupQueryInfo> = emptyList(),

    /**
     * A String containing the query string for the featured items group.
     */
    val featuredItemsGroupQuery: String? = null,

    /**
     * A PortalHelperServices object that contains information about common portal helper
     * services.
     */
    val helperServices: PortalHelperServices? = null,

    /**
     * Number of items to feature on your home page.
     */
    @Deprecated("This property is deprecated.")
    val homePageFeaturedContentCount: Int = 0,

    /**
     * A String containing the query for the content featured on the home page.
     */
    @Deprecated("This property is deprecated.")
    @SerialName("homePageFeaturedContent") val homePageFeaturedContentGroupQuery: String? = null,

    /**
     * A String containing the portal host name as indicated by the portalHostname key in the
     * portal's settings.
     */
    @SerialName("portalHostname") val hostname: String? = null,

    /**
     * A String containing the country code indicating the country.
     */
    val ipCountryCode: String? = null,

    /**
     * Indicates if this organization is using the user experience improvement program.
     */
    @SerialName("eueiEnabled") val isEueiEnabled: Boolean = false,

    /**
     * A Boolean value indicating if this is a portal.
     */
    val isPortal: Boolean = false,

    /**
     * A Boolean value indicating whether the organization is in read-only mode.
     */
    val isReadOnly: Boolean = false,

    /**
     * A String containing the query string for the living atlas group.
     */
    val livingAtlasGroupQuery: String? = null,

    /**
     * Last modified time.
     */
    @Serializable(with = InstantMillisecondsSerializer::class) val modified: Instant? = null,

    /**
     * A LoadableImage object that represents the image to display as a header on the sign-in page.
     */
    @Serializable(with = LoadableImageSerializer::class) val organizationBanner: LoadableImage? = null,

    /**
     * A String containing the organization's description.
     */
    @SerialName("description") val organizationDescription: String? = null,

    /**
     * A String containing the unique ID for the organization.
     */
    @SerialName("id") val organizationId: String? = null,

    /**
     * A String containing the organization's name as indicated by the name key in the portal's
     * settings.
     */
    @SerialName("name") val organizationName: String? = null,

    /**
     * Returns url key of the organization.
     */
    @SerialName("subdomain") val organizationSubdomain: String? = null,

    /**
     * The type of cloud portal this is.
     */
    @Serializable(with = PortalModeSerializer::class) val portalMode: PortalMode = PortalMode.SingleTenant,

    /**
     * A String containing the portal's name.
     */
    val portalName: String? = null,

    /**
     * A String containing the URL of the portal's thumbnail image.
     */
    @SerialName("portalThumbnail") internal val portalThumbnailUri: String? = null,

    /**
     * A String containing a message indicating the portal's read-only status.
     */
    val readOnlyMessage: String? = null,

    /**
     * Whether the home page description is shown.
     */
    @Deprecated("This property is deprecated.")
    val showHomePageDescription: Boolean = false,

    /**
     * A String containing the query string for the style group.
     */
    val stylesGroupQuery: String? = null,

    /**
     * A SubscriptionInfo object that contains information about an organization's licensing
     * subscription.
     */
    val subscriptionInfo: SubscriptionInfo? = null,

    /**
     * A Boolean value indicating whether the portal allows OAuth authentication and authorization.
     */
    @SerialName("supportsOAuth") val supportsOauth: Boolean = false,

    /**
     * A String containing the query string for the symbol sets group.
     */
    val symbolSetsGroupQuery: String? = null,

    /**
     * The URL of the portal's thumbnail image.
     */
    @SerialName("thumbnail") internal val thumbnailUri: String? = null,

    @SerialName("user") internal val userLoadableData: PortalUserLoadableData? = null,

    /**
     * A boolean value indicating if the portal is configured to use vector basemaps.
     */
    val useVectorBasemaps: Boolean = false,

    /**
     * A PortalVersion object that contains the current version of the portal.
     */
    @SerialName("currentVersion") @Serializable(with = PortalVersionTransformingSerializer::class)
    val version: PortalVersion? = null,

    /**
     * A String containing the query string for the vector basemap gallery group.
     */
    val vectorBasemapGalleryGroupQuery: String? = null
) : JsonSerializable {

    // Set only by fromJsonOrNull. Because it is declared in the body and marked @Transient, it is
    // left out of the JSON and of equals, hashCode and copy. A copy() or a directly constructed
    // instance leaves it uninitialized, and reading it then throws
    // UninitializedPropertyAccessException.
    @Transient
    internal lateinit var corePortalInfo: CorePortalInfo

    // Same lifecycle as corePortalInfo: the portal getter and the user getter both throw if this
    // was never assigned by fromJsonOrNull.
    @Transient
    private lateinit var _portal: Portal

    /**
     * Reference to the [Portal] this PortalInfo belongs to.
     */
    public val portal: Portal
        get() = _portal

    // Cache for the user getter. It is built on first read from userLoadableData and never
    // serialized.
    @Transient
    private var _user: PortalUser? = null

    @Transient
    private var _thumbnail: LoadableImage? = null

    @Transient
    private var _portalThumbnail: LoadableImage? = null

    /**
     * The thumbnail image that represents the portal. The thumbnail is initially a LoadableImage
     * instance constructed using the [portalThumbnailUri] value regardless of whether
     * the resource exists or can be loaded.
     */
    public val portalThumbnail: LoadableImage?
        get() {
            // The image is created on first access and reused afterwards. If the call yields null,
            // it is attempted again on every later read.
            if(_portalThumbnail == null) {
                _portalThumbnail = this.getThumbnailImage(portalThumbnailUri)
            }
            return _portalThumbnail
        }

    /**
     * The thumbnail image that represents the portal. The thumbnail is initially a LoadableImage
     * instance constructed using the [thumbnailUri] value regardless of whether
     * the resource exists or can be loaded.
     */
    public val thumbnail: LoadableImage?
        get() {
            // Same caching rule as portalThumbnail, but built from thumbnailUri.
            if(_thumbnail == null) {
                _thumbnail = this.getThumbnailImage(thumbnailUri)
            }
            return _thumbnail
        }

    /**
     * The portal user associated with this PortalInfo, or null if no user data is available.
     */
    public val user: PortalUser?
        get() {
            // When userLoadableData is null this stays null and is rechecked on each read. When it
            // is present, _portal must already be set or the conversion throws.
            if (_user == null) {
                _user = userLoadableData?.let {
                    it.toPortalUser(_portal)
                }
            }

            return _user
        }

    /**
     * The query strings of the featured groups.
     */
    public val featuredGroupsQueries: List<String>
        get() = featuredGroups.map { it.queryString }

    // This uses the default Json rather than jsonSerializer. Transient state (portal, core object,
    // cached images and user) is never written. Properties equal to their defaults are omitted
    // because default Json does not encode defaults.
    override fun toJson(): String = Json.encodeToString(serializer(), this)

    public companion object {
        // Portal responses carry many keys not declared on this class. Without ignoreUnknownKeys,
        // decoding would fail on the first one.
        private val jsonSerializer: Json = Json {
            this.ignoreUnknownKeys = true
        }

        /**
         * Deserializes an instance of [PortalInfo] from the JSON [String]. If this method
         * fails to deserialize the json string, it throws an exception.
         */
        public fun fromJsonOrNull(json: String, portal: Portal): PortalInfo = jsonSerializer
            .decodeFromString(serializer(), json)
            .apply {
                // Assigned before the instance is returned, since the portal and user getters read
                // it and would otherwise throw.
                this._portal = portal
                // The core object is built from the original JSON string, not from a re-encoding
                // of this instance, so it also receives the keys ignored above. Decoding runs
                // first, so malformed JSON throws before this is reached.
                this.corePortalInfo = CorePortalInfo(json)
            }
    }
}
