package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityRuleElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a rule element which can be a compatible asset group and asset type combination.
 * Alternatively it can be a network source. Optionally an element may also have a
 * reference to a terminal of an asset group and type combination.
 */
public class UtilityRuleElement internal constructor(
  internal val coreUtilityRuleElement: CoreUtilityRuleElement
) {

  /**
   * Returns the asset group of a [UtilityRuleElement].
   */
  public val assetGroup: UtilityAssetGroup
    get() = _assetGroup ?: UtilityAssetGroup.Factory.convertToPublic(coreUtilityRuleElement.assetGroup)!!.also { _assetGroup = it }
  /**
   * Filled on first read and never reset, so later reads return the same wrapper. The `!!` turns a
   * null conversion result into a NullPointerException rather than a null property.
   */
  private var _assetGroup: UtilityAssetGroup? = null

  /**
   * Returns the asset type of a [UtilityRuleElement].
   */
  public val assetType: UtilityAssetType
    get() = _assetType ?: UtilityAssetType.Factory.convertToPublic(coreUtilityRuleElement.assetType)!!.also { _assetType = it }
  /**
   * Same first-read cache as the asset group; a null conversion also throws here.
   */
  private var _assetType: UtilityAssetType? = null

  /**
   * Returns the network source of a [UtilityRuleElement].
   */
  public val networkSource: UtilityNetworkSource
    get() = _networkSource ?: UtilityNetworkSource.Factory.convertToPublic(coreUtilityRuleElement.networkSource)!!.also { _networkSource = it }
  /**
   * Same first-read cache; a null network source throws instead of being returned.
   */
  private var _networkSource: UtilityNetworkSource? = null

  /**
   * Returns the terminal of a [UtilityRuleElement], if any.
   */
  public val terminal: UtilityTerminal?
    get() = _terminal ?: UtilityTerminal.Factory.convertToPublic(coreUtilityRuleElement.terminal).also { _terminal = it }
  /**
   * A null terminal is not cached, so while the element has no terminal every read asks the core
   * object again.
   */
  private var _terminal: UtilityTerminal? = null

  internal object Factory : WrappingFactory<CoreUtilityRuleElement, UtilityRuleElement>(::UtilityRuleElement)
}
