package com.sytenix.mapping

import com.sytenix.internal.jni.CoreBasemapStyle

/**
 * A preset basemap style, backed by an internal [CoreBasemapStyle] value.
 */
public sealed class BasemapStyle(internal val coreBasemapStyle: CoreBasemapStyle) {

  /**
   * The ArcGIS Imagery basemap style.
   */
  public object ArcGISImagery : BasemapStyle(CoreBasemapStyle.ARCGISIMAGERY)

  /**
   * The ArcGIS Imagery Standard basemap style.
   */
  public object ArcGISImageryStandard : BasemapStyle(CoreBasemapStyle.ARCGISIMAGERYSTANDARD)

  /**
   * The ArcGIS Imagery Labels basemap style.
   */
  public object ArcGISImageryLabels : BasemapStyle(CoreBasemapStyle.ARCGISIMAGERYLABELS)

  /**
   * The ArcGIS Light Gray basemap style.
   */
  public object ArcGISLightGray : BasemapStyle(CoreBasemapStyle.ARCGISLIGHTGRAY)

  /**
   * The ArcGIS Light Gray Base basemap style.
   */
  public object ArcGISLightGrayBase : BasemapStyle(CoreBasemapStyle.ARCGISLIGHTGRAYBASE)

  /**
   * The ArcGIS Light Gray Labels basemap style.
   */
  public object ArcGISLightGrayLabels : BasemapStyle(CoreBasemapStyle.ARCGISLIGHTGRAYLABELS)

  /**
   * The ArcGIS Dark Gray basemap style.
   */
  public object ArcGISDarkGray : BasemapStyle(CoreBasemapStyle.ARCGISDARKGRAY)

  /**
   * The ArcGIS Dark Gray Base basemap style.
   */
  public object ArcGISDarkGrayBase : BasemapStyle(CoreBasemapStyle.ARCGISDARKGRAYBASE)

  /**
   * The ArcGIS Dark Gray Labels basemap style.
   */
  public object ArcGISDarkGrayLabels : BasemapStyle(CoreBasemapStyle.ARCGISDARKGRAYLABELS)

  /**
   * The ArcGIS Hillshade Light basemap style.
   */
  public object ArcGISHillshadeLight : BasemapStyle(CoreBasemapStyle.ARCGISHILLSHADELIGHT)

  /**
   * The ArcGIS Hillshade Dark basemap style.
   */
  public object ArcGISHillshadeDark : BasemapStyle(CoreBasemapStyle.ARCGISHILLSHADEDARK)

  /**
   * The ArcGIS Navigation basemap style.
   */
  public object ArcGISNavigation : BasemapStyle(CoreBasemapStyle.ARCGISNAVIGATION)

  /**
   * The ArcGIS Navigation Night basemap style.
   */
  public object ArcGISNavigationNight : BasemapStyle(CoreBasemapStyle.ARCGISNAVIGATIONNIGHT)

  /**
   * The ArcGIS Streets basemap style.
   */
  public object ArcGISStreets : BasemapStyle(CoreBasemapStyle.ARCGISSTREETS)

  /**
   * The ArcGIS Streets Night basemap style.
   */
  public object ArcGISStreetsNight : BasemapStyle(CoreBasemapStyle.ARCGISSTREETSNIGHT)

  /**
   * The ArcGIS Streets Relief basemap style.
   */
  public object ArcGISStreetsRelief : BasemapStyle(CoreBasemapStyle.ARCGISSTREETSRELIEF)

  /**
   * The ArcGIS Topographic basemap style.
   */
  public object ArcGISTopographic : BasemapStyle(CoreBasemapStyle.ARCGISTOPOGRAPHIC)

  /**
   * The ArcGIS Oceans basemap style.
   */
  public object ArcGISOceans : BasemapStyle(CoreBasemapStyle.ARCGISOCEANS)

  /**
   * The ArcGIS Oceans Base basemap style.
   */
  public object ArcGISOceansBase: BasemapStyle(CoreBasemapStyle.ARCGISOCEANSBASE)

  /**
   * The ArcGIS Oceans Labels basemap style.
   */
  public object ArcGISOceansLabels: BasemapStyle(CoreBasemapStyle.ARCGISOCEANSLABELS)

  /**
   * The ArcGIS Terrain basemap style.
   */
  public object ArcGISTerrain: BasemapStyle(CoreBasemapStyle.ARCGISTERRAIN)

  /**
   * The ArcGIS Terrain Base basemap style.
   */
  public object ArcGISTerrainBase: BasemapStyle(CoreBasemapStyle.ARCGISTERRAINBASE)

  /**
   * The ArcGIS Terrain Detail basemap style.
   */
  public object ArcGISTerrainDetail: BasemapStyle(CoreBasemapStyle.ARCGISTERRAINDETAIL)

  /**
   * The ArcGIS Community basemap style.
   */
  public object ArcGISCommunity: BasemapStyle(CoreBasemapStyle.ARCGISCOMMUNITY)

  /**
   * The ArcGIS Charted Territory basemap style.
   */
  public object ArcGISChartedTerritory: BasemapStyle(CoreBasemapStyle.ARCGISCHARTEDTERRITORY)

  /**
   * The ArcGIS Colored Pencil basemap style.
   */
  public object ArcGISColoredPencil: BasemapStyle(CoreBasemapStyle.ARCGISCOLOREDPENCIL)

  /**
   * The ArcGIS Nova basemap style.
   */
  public object ArcGISNova: BasemapStyle(CoreBasemapStyle.ARCGISNOVA)

  /**
   * The ArcGIS Modern Antique basemap style.
   */
  public object ArcGISModernAntique: BasemapStyle(CoreBasemapStyle.ARCGISMODERNANTIQUE)

  /**
   * The ArcGIS Midcentury basemap style.
   */
  public object ArcGISMidcentury: BasemapStyle(CoreBasemapStyle.ARCGISMIDCENTURY)

  /**
   * The ArcGIS Newspaper basemap style.
   */
  public object ArcGISNewspaper: BasemapStyle(CoreBasemapStyle.ARCGISNEWSPAPER)

  /**
   * The base layer of the [ArcGISStreetsRelief] basemap style.
   */
  public object ArcGISStreetsReliefBase: BasemapStyle(CoreBasemapStyle.ARCGISSTREETSRELIEFBASE)

  /**
   * The base layer of the [ArcGISTopographic] basemap style.
   */
  public object ArcGISTopographicBase: BasemapStyle(CoreBasemapStyle.ARCGISTOPOGRAPHICBASE)

  /**
   * The base layer of the [ArcGISChartedTerritory] basemap style.
   */
  public object ArcGISChartedTerritoryBase: BasemapStyle(CoreBasemapStyle.ARCGISCHARTEDTERRITORYBASE)

  /**
   * The base layer of the [ArcGISModernAntique] basemap style.
   */
  public object ArcGISModernAntiqueBase: BasemapStyle(CoreBasemapStyle.ARCGISMODERNANTIQUEBASE)

  /**
   * The ArcGIS Human Geography basemap style.
   */
  public object ArcGISHumanGeography: BasemapStyle(CoreBasemapStyle.ARCGISHUMANGEOGRAPHY)

  /**
   * The ArcGIS Human Geography Base basemap style.
   */
  public object ArcGISHumanGeographyBase: BasemapStyle(CoreBasemapStyle.ARCGISHUMANGEOGRAPHYBASE)

  /**
   * The ArcGIS Human Geography Detail basemap style.
   */
  public object ArcGISHumanGeographyDetail: BasemapStyle(CoreBasemapStyle.ARCGISHUMANGEOGRAPHYDETAIL)

  /**
   * The ArcGIS Human Geography Labels basemap style.
   */
  public object ArcGISHumanGeographyLabels: BasemapStyle(CoreBasemapStyle.ARCGISHUMANGEOGRAPHYLABELS)

  /**
   * The ArcGIS Human Geography Dark basemap style.
   */
  public object ArcGISHumanGeographyDark: BasemapStyle(CoreBasemapStyle.ARCGISHUMANGEOGRAPHYDARK)

  /**
   * The ArcGIS Human Geography Dark Base basemap style.
   */
  public object ArcGISHumanGeographyDarkBase: BasemapStyle(CoreBasemapStyle.ARCGISHUMANGEOGRAPHYDARKBASE)

  /**
   * The ArcGIS Human Geography Dark Detail basemap style.
   */
  public object ArcGISHumanGeographyDarkDetail: BasemapStyle(CoreBasemapStyle.ARCGISHUMANGEOGRAPHYDARKDETAIL)

  /**
   * The ArcGIS Human Geography Dark Labels basemap style.
   */
  public object ArcGISHumanGeographyDarkLabels: BasemapStyle(CoreBasemapStyle.ARCGISHUMANGEOGRAPHYDARKLABELS)

  /**
   * The ArcGIS Outdoor basemap style.
   */
  public object ArcGISOutdoor: BasemapStyle(CoreBasemapStyle.ARCGISOUTDOOR)

  /**
   * The OpenStreetMap Standard basemap style.
   */
  public object OsmStandard: BasemapStyle(CoreBasemapStyle.OSMSTANDARD)

  /**
   * The OpenStreetMap Standard Relief basemap style.
   */
  public object OsmStandardRelief: BasemapStyle(CoreBasemapStyle.OSMSTANDARDRELIEF)

  /**
   * The base layer of the [OsmStandardRelief] basemap style.
   */
  public object OsmStandardReliefBase: BasemapStyle(CoreBasemapStyle.OSMSTANDARDRELIEFBASE)

  /**
   * The OpenStreetMap Streets basemap style.
   */
  public object OsmStreets: BasemapStyle(CoreBasemapStyle.OSMSTREETS)

  /**
   * The OpenStreetMap Streets Relief basemap style.
   */
  public object OsmStreetsRelief: BasemapStyle(CoreBasemapStyle.OSMSTREETSRELIEF)

  /**
   * The OpenStreetMap Light Gray basemap style.
   */
  public object OsmLightGray: BasemapStyle(CoreBasemapStyle.OSMLIGHTGRAY)

  /**
   * The base layer of the [OsmLightGray] basemap style.
   */
  public object OsmLightGrayBase: BasemapStyle(CoreBasemapStyle.OSMLIGHTGRAYBASE)

  /**
   * The labels layer of the [OsmLightGray] basemap style.
   */
  public object OsmLightGrayLabels: BasemapStyle(CoreBasemapStyle.OSMLIGHTGRAYLABELS)

  /**
   * The OpenStreetMap Dark Gray basemap style.
   */
  public object OsmDarkGray: BasemapStyle(CoreBasemapStyle.OSMDARKGRAY)

  /**
   * The base layer of the [OsmDarkGray] basemap style.
   */
  public object OsmDarkGrayBase: BasemapStyle(CoreBasemapStyle.OSMDARKGRAYBASE)

  /**
   * The labels layer of the [OsmDarkGray] basemap style.
   */
  public object OsmDarkGrayLabels: BasemapStyle(CoreBasemapStyle.OSMDARKGRAYLABELS)

  /**
   * The base layer of the [OsmStreetsRelief] basemap style.
   */
  public object OsmStreetsReliefBase: BasemapStyle(CoreBasemapStyle.OSMSTREETSRELIEFBASE)

  /**
   * The OpenStreetMap Blueprint basemap style.
   */
  public object OsmBlueprint: BasemapStyle(CoreBasemapStyle.OSMBLUEPRINT)

  /**
   * The OpenStreetMap Hybrid basemap style.
   */
  public object OsmHybrid: BasemapStyle(CoreBasemapStyle.OSMHYBRID)

  /**
   * The OpenStreetMap Hybrid Detail basemap style.
   */
  public object OsmHybridDetail: BasemapStyle(CoreBasemapStyle.OSMHYBRIDDETAIL)

  /**
   * The OpenStreetMap Navigation basemap style.
   */
  public object OsmNavigation: BasemapStyle(CoreBasemapStyle.OSMNAVIGATION)

  /**
   * The OpenStreetMap Navigation Dark basemap style.
   */
  public object OsmNavigationDark: BasemapStyle(CoreBasemapStyle.OSMNAVIGATIONDARK)

  /**
   * Converts values of the internal CoreBasemapStyle type into the public sealed hierarchy.
   * Because the object is internal, callers outside the module only ever receive BasemapStyle
   * objects and never handle a CoreBasemapStyle themselves.
   */
  internal object Factory {
    /** Converts from the internal [CoreBasemapStyle] object to a public [BasemapStyle] object. */
    fun convertToPublic(coreBasemapStyle: CoreBasemapStyle) : BasemapStyle {
      // Each branch must return the object whose constructor takes the same constant, so that
      // convertToPublic(style.coreBasemapStyle) gives back style itself. For example,
      // ARCGISOCEANSBASE yields ArcGISOceansBase, whose coreBasemapStyle is ARCGISOCEANSBASE
      // again. Every result is an object singleton, so the same input always returns the same
      // instance, and callers can compare results with == or ===. The else branch makes the when
      // exhaustive by itself, so the compiler does not report a constant that has no branch. Such
      // a value fails only at run time, with IllegalArgumentException. Adding a style therefore
      // takes two edits: a new object above and a new branch here.
      return when (coreBasemapStyle) {
        CoreBasemapStyle.ARCGISIMAGERY -> ArcGISImagery
        CoreBasemapStyle.ARCGISIMAGERYSTANDARD -> ArcGISImageryStandard
        CoreBasemapStyle.ARCGISIMAGERYLABELS -> ArcGISImageryLabels
        CoreBasemapStyle.ARCGISLIGHTGRAY -> ArcGISLightGray
        CoreBasemapStyle.ARCGISLIGHTGRAYBASE -> ArcGISLightGrayBase
        CoreBasemapStyle.ARCGISLIGHTGRAYLABELS -> ArcGISLightGrayLabels
        CoreBasemapStyle.ARCGISDARKGRAY -> ArcGISDarkGray
        CoreBasemapStyle.ARCGISDARKGRAYBASE -> ArcGISDarkGrayBase
        CoreBasemapStyle.ARCGISDARKGRAYLABELS -> ArcGISDarkGrayLabels
        CoreBasemapStyle.ARCGISNAVIGATION -> ArcGISNavigation
        CoreBasemapStyle.ARCGISNAVIGATIONNIGHT -> ArcGISNavigationNight
        CoreBasemapStyle.ARCGISSTREETS -> ArcGISStreets
        CoreBasemapStyle.ARCGISSTREETSNIGHT -> ArcGISStreetsNight
        CoreBasemapStyle.ARCGISSTREETSRELIEF -> ArcGISStreetsRelief
        CoreBasemapStyle.ARCGISTOPOGRAPHIC -> ArcGISTopographic
        CoreBasemapStyle.ARCGISOCEANS -> ArcGISOceans
        CoreBasemapStyle.ARCGISOCEANSBASE -> ArcGISOceansBase
        CoreBasemapStyle.ARCGISOCEANSLABELS -> ArcGISOceansLabels
        CoreBasemapStyle.ARCGISTERRAIN -> ArcGISTerrain
        CoreBasemapStyle.ARCGISTERRAINBASE -> ArcGISTerrainBase
        CoreBasemapStyle.ARCGISTERRAINDETAIL -> ArcGISTerrainDetail
        CoreBasemapStyle.ARCGISCOMMUNITY -> ArcGISCommunity
        CoreBasemapStyle.ARCGISCHARTEDTERRITORY -> ArcGISChartedTerritory
        CoreBasemapStyle.ARCGISCOLOREDPENCIL -> ArcGISColoredPencil
        CoreBasemapStyle.ARCGISNOVA -> ArcGISNova
        CoreBasemapStyle.ARCGISMODERNANTIQUE -> ArcGISModernAntique
        CoreBasemapStyle.ARCGISMIDCENTURY -> ArcGISMidcentury
        CoreBasemapStyle.ARCGISNEWSPAPER -> ArcGISNewspaper
        // The hillshade styles are declared right after the dark gray ones but are matched here
        // after ARCGISNEWSPAPER. Branch order carries no meaning, because every branch tests one
        // distinct constant, so moving these lines would change nothing.
        CoreBasemapStyle.ARCGISHILLSHADELIGHT -> ArcGISHillshadeLight
        CoreBasemapStyle.ARCGISHILLSHADEDARK -> ArcGISHillshadeDark
        // Base-layer constants map to their own Base objects, not to the full style they belong
        // to. Converting ARCGISSTREETSRELIEFBASE gives ArcGISStreetsReliefBase, not
        // ArcGISStreetsRelief. Collapsing them would break the round trip for anyone holding the
        // Base object.
        CoreBasemapStyle.ARCGISSTREETSRELIEFBASE -> ArcGISStreetsReliefBase
        CoreBasemapStyle.ARCGISTOPOGRAPHICBASE -> ArcGISTopographicBase
        CoreBasemapStyle.ARCGISCHARTEDTERRITORYBASE -> ArcGISChartedTerritoryBase
        CoreBasemapStyle.ARCGISMODERNANTIQUEBASE -> ArcGISModernAntiqueBase
        CoreBasemapStyle.ARCGISHUMANGEOGRAPHY -> ArcGISHumanGeography
        CoreBasemapStyle.ARCGISHUMANGEOGRAPHYBASE -> ArcGISHumanGeographyBase
        CoreBasemapStyle.ARCGISHUMANGEOGRAPHYDETAIL -> ArcGISHumanGeographyDetail
        CoreBasemapStyle.ARCGISHUMANGEOGRAPHYLABELS -> ArcGISHumanGeographyLabels
        CoreBasemapStyle.ARCGISHUMANGEOGRAPHYDARK -> ArcGISHumanGeographyDark
        CoreBasemapStyle.ARCGISHUMANGEOGRAPHYDARKBASE -> ArcGISHumanGeographyDarkBase
        CoreBasemapStyle.ARCGISHUMANGEOGRAPHYDARKDETAIL -> ArcGISHumanGeographyDarkDetail
        CoreBasemapStyle.ARCGISHUMANGEOGRAPHYDARKLABELS -> ArcGISHumanGeographyDarkLabels
        CoreBasemapStyle.ARCGISOUTDOOR -> ArcGISOutdoor
        // The OpenStreetMap styles follow the same one-to-one rule as the ArcGIS ones. Each Osm
        // constant returns exactly the Osm object built from it, never an ArcGIS style with a
        // similar name.
        CoreBasemapStyle.OSMSTANDARD -> OsmStandard
        CoreBasemapStyle.OSMSTANDARDRELIEF -> OsmStandardRelief
        CoreBasemapStyle.OSMSTANDARDRELIEFBASE -> OsmStandardReliefBase
        CoreBasemapStyle.OSMSTREETS -> OsmStreets
        CoreBasemapStyle.OSMSTREETSRELIEF -> OsmStreetsRelief
        CoreBasemapStyle.OSMLIGHTGRAY -> OsmLightGray
        CoreBasemapStyle.OSMLIGHTGRAYBASE -> OsmLightGrayBase
        CoreBasemapStyle.OSMLIGHTGRAYLABELS -> OsmLightGrayLabels
        CoreBasemapStyle.OSMDARKGRAY -> OsmDarkGray
        CoreBasemapStyle.OSMDARKGRAYBASE -> OsmDarkGrayBase
        CoreBasemapStyle.OSMDARKGRAYLABELS -> OsmDarkGrayLabels
        // OSMSTREETSRELIEFBASE is matched apart from OSMSTREETSRELIEF, after the dark gray
        // entries, just as its object is declared after them above. As elsewhere, the position is
        // not significant; only the pairing of constant and object is.
        CoreBasemapStyle.OSMSTREETSRELIEFBASE -> OsmStreetsReliefBase
        CoreBasemapStyle.OSMBLUEPRINT -> OsmBlueprint
        CoreBasemapStyle.OSMHYBRID -> OsmHybrid
        CoreBasemapStyle.OSMHYBRIDDETAIL -> OsmHybridDetail
        CoreBasemapStyle.OSMNAVIGATION -> OsmNavigation
        CoreBasemapStyle.OSMNAVIGATIONDARK -> OsmNavigationDark

        else -> throw IllegalArgumentException("Could not convert internal CoreBasemapStyle enum value to public type.")
      }
    }
  }
}
