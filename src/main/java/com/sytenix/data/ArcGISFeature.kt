package com.sytenix.data

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreArcGISFeature
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.collections.toPublicList
import com.sytenix.internal.wrapping.WrapperCachingFactory
import java.util.concurrent.CancellationException

/**
 * An implementation of a feature. Contains a collection of attributes (identified by field names) and geometry.
 * Also optionally contains attachments and can be linked to related features through relationship info.
 */

public class ArcGISFeature
internal constructor(internal val coreArcGISFeature: CoreArcGISFeature, addToCache: Boolean) :
  Feature(coreArcGISFeature, false),
  Loadable by LoadableImplWithCore(coreArcGISFeature) {

  // The instance is added to Factory's cache only when addToCache is true. The base Feature is
  // always built with false.
  init {
    if (addToCache) Factory.cache(coreArcGISFeature, this)
  }

  /**
   * Adds an attachment with the given name, content type and data to this feature.
   *
   * @param name Name of the attachment
   *
   * @param contentType attachment content type
   *
   * @param data attachment data
   *
   * @return an [Attachment] object describing the added attachment if successful else failure
   */
  public suspend fun addAttachment(name: String, contentType: String, data: ByteArray): Result<Attachment> = try {
    // A null task from the converter becomes a NullPointerException here, and the Throwable catch
    // below reports it as a failed Result instead of throwing.
    val coreTask = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeature.addAttachment(name, contentType, data))!!
    // A null attachment conversion also ends in Result.failure through the same catch.
    Result.success(coreTask.await { coreElement ->
      Attachment.Factory.convertToPublic(coreElement.valueAsAttachment)!!
    })
  } catch (e: CancellationException) {
    // This catch must stay ahead of the Throwable catch. Otherwise cancellation would be turned
    // into a failed Result and returned as an ordinary value.
    throw e // [CancellationException] *must* be rethrown, otherwise will cause undefined behavior downstream.
  } catch (throwable: Throwable) {
    Result.failure(throwable)
  }

  /**
   * `true` if the geometry of this feature can be updated, else `false`.
   */
  public val canUpdateGeometry: Boolean
    get() = coreArcGISFeature.canUpdateGeometry

  /**
   * `true` if the attachments of this feature can be edited, else `false`.
   */
  public val canEditAttachments: Boolean
    get() = coreArcGISFeature.canEditAttachments

  /**
   * Deletes the attachment from the feature.
   *
   * @param attachment [Attachment] to be deleted from the [ArcGISFeature].
   *
   * @return a result [Result] object with an instance of [Unit] on success else failure.
   */
  public suspend fun deleteAttachment(attachment: Attachment): Result<Unit> = try {
    val coreTask = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeature.deleteAttachment(attachment.coreAttachment))!!
    coreTask.await()
    Result.success(Unit)
  } catch (e: CancellationException) {
    throw e // [CancellationException] *must* be rethrown, otherwise will cause undefined behavior downstream.
  } catch (throwable: Throwable) {
    Result.failure(throwable)
  }

  /**
   * Deletes a selection of attachments from the feature.
   *
   * @param attachments Iterable containing one or more [Attachment] to be deleted from the [ArcGISFeature].
   *
   * @return a result [Result] object with an instance of [Unit] on success else failure.
   */
  public suspend fun deleteAttachments(attachments: Iterable<Attachment>): Result<Unit> = try {
    // The attachments are packed into one core vector typed as ATTACHMENT, so the whole set goes
    // to the core in a single delete call.
    val coreVector = attachments.createCoreVector(CoreElementType.ATTACHMENT)
    val coreTask = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeature.deleteAttachments(coreVector))!!
    coreTask.await()
    Result.success(Unit)
  } catch (e: CancellationException) {
    throw e // [CancellationException] *must* be rethrown, otherwise will cause undefined behavior downstream.
  } catch (throwable: Throwable) {
    Result.failure(throwable)
  }

  /**
   * Fetches a list of [Attachment] objects that describe the feature's attachments.
   *
   * @return [Result] object holding a [List] of [Attachment] on success else failure.
   */
  public suspend fun fetchAttachments(): Result<List<Attachment>> = try {
    val coreTask = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeature.fetchAttachments())!!
    // The completed element holds the collection, which is converted here into a public List.
    Result.success(coreTask.await { coreElement -> coreElement.toPublicList() })
  } catch (e: CancellationException) {
    throw e // [CancellationException] *must* be rethrown, otherwise will cause undefined behavior downstream.
  } catch (throwable: Throwable) {
    Result.failure(throwable)
  }

  /**
   * Returns the subtype to which this feature belongs, if any.
   */
  public fun getFeatureSubtype(): FeatureSubtype? {
    return FeatureSubtype.Factory.convertToPublic(coreArcGISFeature.getFeatureSubtype())
  }

  /**
   * Relates an [ArcGISFeature] with the current feature, using the relationship information [RelationshipInfo] when given.
   *
   * @param feature [ArcGISFeature] to be linked with the current feature
   * @param relationshipInfo relation information [RelationshipInfo], or null
   * @return a result [Result] object with an instance of [Unit] on success else failure
   */
  public fun relateFeature(feature: ArcGISFeature, relationshipInfo: RelationshipInfo? = null): Result<Unit> = try {
    // A null relationshipInfo uses the core call that takes no relationship info. Otherwise the
    // info's core object is passed along with the feature.
    if (relationshipInfo == null) {
      coreArcGISFeature.relateFeature(feature.coreArcGISFeature)
    } else {
      coreArcGISFeature.relateFeatureWithRelationshipInfo(
        feature.coreArcGISFeature,
        relationshipInfo.coreRelationshipInfo
      )
    }
    Result.success(Unit)
  } catch (throwable: Throwable) {
    Result.failure(throwable)
  }

  /**
   * Unrelates an [ArcGISFeature] from the current feature.
   *
   * @param feature [ArcGISFeature] to be unlinked.
   * @return a result [Result] object with an instance of [Unit] on success else failure.
   */
  public fun unrelateFeature(feature: ArcGISFeature): Result<Unit> = try {
    coreArcGISFeature.unrelateFeature(feature.coreArcGISFeature)
    Result.success(Unit)
  } catch (throwable: Throwable) {
    Result.failure(throwable)
  }

  /** Updates the given attachment of this feature with a new name, content type and data.
   *
   * @param attachmentInfo attachment information of the attachment to be updated
   *
   * @param name new name of the attachment
   *
   * @param contentType content type to be updated with the attachment data
   *
   * @param data new attachment data
   *
   * @return a result [Result] object with an instance of [Unit] on success else failure
   */
  public suspend fun updateAttachment(attachmentInfo: Attachment, name:String, contentType: String, data:ByteArray): Result<Unit> = try {
    val coreTask = CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeature.updateAttachment(attachmentInfo.coreAttachment, name,contentType, data))!!
    coreTask.await()
    Result.success(Unit)
  } catch (e: CancellationException) {
    throw e // [CancellationException] *must* be rethrown, otherwise will cause undefined behavior downstream.
  } catch (throwable: Throwable) {
    Result.failure(throwable)
  }

  // Factory.cache in init writes to this factory, and the constructor reference is how it builds
  // new wrappers.
  internal object Factory :
    WrapperCachingFactory<CoreArcGISFeature, ArcGISFeature>(::ArcGISFeature)
}
