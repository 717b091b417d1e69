package com.sytenix.internal.jni;

/**
 * 
 * Error codes reported by the native core.
 * 
 * The error domains are defined by ranges of numbers:
 * 
 * 0: Generic error enumeration
 * 1--999: Uncategorized errors
 * 1000--1999: SQLite errors
 * 2000--2999: Geometry errors
 * 3000--3999: Geodatabase errors
 * 4000--4999: Geocoding errors
 * 5000--5999: Network analyst errors
 * 6000--6999: JSON parsing errors
 * 7000--7999: Mapping errors
 * 8000--8999: Licensing errors
 * 10000--10999: C++ errors
 *
 */
public enum CoreErrorType {

	/**
	 * Default value on the enumeration
	 */
	UNKNOWN(-1),

	/**
	 * Indicates success
	 */
	SUCCESS(0),

	/**
	 * A null pointer was encountered
	 */
	COMMONNULLPTR(1),

	/**
	 * An invalid argument was passed
	 */
	COMMONINVALIDARGUMENT(2),

	/**
	 * Function is not implemented
	 */
	COMMONNOTIMPLEMENTED(3),

	/**
	 * An argument was outside its valid range
	 */
	COMMONOUTOFRANGE(4),

	/**
	 * An internal inconsistency was encountered during an access operation
	 */
	COMMONINVALIDACCESS(5),

	/**
	 * Method call was made in an inappropriate or unknown state
	 */
	COMMONILLEGALSTATE(6),

	/**
	 * Entity was not found
	 */
	COMMONNOTFOUND(7),

	/**
	 * Entity already exists
	 */
	COMMONEXISTS(8),

	/**
	 * An operation has failed because of time-out
	 */
	COMMONTIMEOUT(9),

	/**
	 * Problem with a regular expression
	 */
	COMMONREGULAREXPRESSION(10),

	/**
	 * Attribute or property is not supported
	 */
	COMMONPROPERTYNOTSUPPORTED(11),

	/**
	 * Access is prohibited by permissions
	 */
	COMMONNOPERMISSION(12),

	/**
	 * File has been corrupted or is corrupted
	 */
	COMMONFILE(13),

	/**
	 * File not found
	 */
	COMMONFILENOTFOUND(14),

	/**
	 * An invalid call to function, such as method call in a state where it's not allowed
	 */
	COMMONINVALIDCALL(15),

	/**
	 * A non-specific I/O occurred
	 */
	COMMONIO(16),

	/**
	 * User canceled the operation
	 */
	COMMONUSERCANCELED(17),

	/**
	 * An unexpected internal error occurred
	 */
	COMMONINTERNALERROR(18),

	/**
	 * Failed to convert between different formats
	 */
	COMMONCONVERSIONFAILED(19),

	/**
	 * No data exists
	 */
	COMMONNODATA(20),

	/**
	 * Invalid JSON
	 */
	COMMONINVALIDJSON(21),

	/**
	 * General failure in user-defined code
	 */
	COMMONUSERDEFINEDFAILURE(22),

	/**
	 * Invalid XML
	 */
	COMMONBADXML(23),

	/**
	 * Object alerady has an owner
	 */
	COMMONOBJECTALREADYOWNED(24),

	/**
	 * The numbering jumps from 24 to 26, so no constant carries 25 and fromValue(25) throws.
	 * Values must stay unique across the whole enum, because lookup keeps only the first constant
	 * that matches. Constants from 13001 upward lie beyond the ranges listed in the type comment,
	 * but fromValue still maps them because it scans every constant.
	 */
	COMMONEXPIRED(26),

	/**
	 * A required value is null, i.e. violation of nullability annotation
	 */
	COMMONNULLABILITYVIOLATION(27),

	/**
	 * A valid property is provided but with an invalid value
	 */
	COMMONINVALIDPROPERTY(28),

	/**
	 * A generic SQLite error occurred
	 */
	SQLITEERROR(1001),

	/**
	 * An internal logic error in SQLite
	 */
	SQLITEINTERNAL(1002),

	/**
	 * Access permission denied
	 */
	SQLITEPERM(1003),

	/**
	 * Callback routine requested an abort
	 */
	SQLITEABORT(1004),

	/**
	 * The database file is locked
	 */
	SQLITEBUSY(1005),

	/**
	 * A table in the database is locked
	 */
	SQLITELOCKED(1006),

	/**
	 * A malloc() failed
	 */
	SQLITENOMEM(1007),

	/**
	 * Attempt to write a readonly database
	 */
	SQLITEREADONLY(1008),

	/**
	 * Operation terminated by sqlite3_interrupt()
	 */
	SQLITEINTERRUPT(1009),

	/**
	 * Some kind of disk I/O error occurred
	 */
	SQLITEIOERR(1010),

	/**
	 * The database disk image is malformed
	 */
	SQLITECORRUPT(1011),

	/**
	 * Unknown opcode in sqlite3_file_control()
	 */
	SQLITENOTFOUND(1012),

	/**
	 * Insertion failed because database is full
	 */
	SQLITEFULL(1013),

	/**
	 * Unable to open the database file
	 */
	SQLITECANTOPEN(1014),

	/**
	 * Database lock protocol error
	 */
	SQLITEPROTOCOL(1015),

	/**
	 * Database is empty
	 */
	SQLITEEMPTY(1016),

	/**
	 * The database schema changed
	 */
	SQLITESCHEMA(1017),

	/**
	 * String or BLOB exceeds size limit
	 */
	SQLITETOOBIG(1018),

	/**
	 * Abort due to constraint violation
	 */
	SQLITECONSTRAINT(1019),

	/**
	 * Data type mismatch
	 */
	SQLITEMISMATCH(1020),

	/**
	 * Library used incorrectly
	 */
	SQLITEMISUSE(1021),

	/**
	 * Uses OS features not supported on host
	 */
	SQLITENOLFS(1022),

	/**
	 * Authorization denied
	 */
	SQLITEAUTH(1023),

	/**
	 * Auxiliary database format error
	 */
	SQLITEFORMAT(1024),

	/**
	 * 2nd parameter to sqlite3_bind out of range
	 */
	SQLITERANGE(1025),

	/**
	 * File opened that is not a database file
	 */
	SQLITENOTADATABASE(1026),

	/**
	 * Notifications from sqlite3_log()
	 */
	SQLITENOTICE(1027),

	/**
	 * Warnings from sqlite3_log()
	 */
	SQLITEWARNING(1028),

	/**
	 * sqlite3_step() has another row ready
	 */
	SQLITEROW(1029),

	/**
	 * sqlite3_step() has finished executing
	 */
	SQLITEDONE(1030),

	/**
	 * An unknown geometry error occurred
	 */
	GEOMETRYUNKNOWNERROR(2000),

	/**
	 * Operation could not be performed on corrupted geometry
	 */
	GEOMETRYCORRUPTEDGEOMETRY(2001),

	/**
	 * Operation cannot be performed on an empty geometry
	 */
	GEOMETRYEMPTYGEOMETRY(2002),

	/**
	 * Attempt to perform an operation resulted in a singular matrix
	 */
	GEOMETRYMATHSINGULARITY(2003),

	/**
	 * The specified buffer is too small
	 */
	GEOMETRYBUFFERISTOOSMALL(2004),

	/**
	 * An invalid type was specified for ShapeBuffer
	 */
	GEOMETRYINVALIDSHAPETYPE(2005),

	/**
	 * Project operation failed because of out of supported range results
	 */
	GEOMETRYPROJECTIONOUTOFSUPPORTEDRANGE(2006),

	/**
	 * Operation cannot be performed on a non-simple geometry
	 */
	GEOMETRYNONSIMPLEGEOMETRY(2007),

	/**
	 * A geodesic measure cannot be calculated
	 */
	GEOMETRYCANNOTCALCULATEGEODESIC(2008),

	/**
	 * Failed to convert geometry to notation (Text or WKT)
	 */
	GEOMETRYNOTATIONCONVERSION(2009),

	/**
	 * Missing grid file
	 */
	GEOMETRYMISSINGGRIDFILE(2010),

	/**
	 * A value lies outside a valid range
	 */
	GEODATABASEVALUEOUTOFRANGE(3001),

	/**
	 * The value does not match the type required by the field
	 */
	GEODATABASEDATATYPEMISMATCH(3002),

	/**
	 * Invalid XML
	 */
	GEODATABASEBADXML(3003),

	/**
	 * Workspace with the specified name already exists
	 */
	GEODATABASEDATABASEALREADYEXISTS(3004),

	/**
	 * Database does not exist
	 */
	GEODATABASEDATABASEDOESNOTEXIST(3005),

	/**
	 * The name exceeds 128 characters
	 */
	GEODATABASENAMELONGERTHAN128CHARACTERS(3006),

	/**
	 * Either the type has not yet been set or it was set incorrectly
	 */
	GEODATABASEINVALIDSHAPETYPE(3007),

	/**
	 * Operation does not support raster datasets
	 */
	GEODATABASERASTERNOTSUPPORTED(3008),

	/**
	 * One to one relationship classes are not supported
	 */
	GEODATABASERELATIONSHIPCLASSONETOONE(3009),

	/**
	 * The item was not found
	 */
	GEODATABASEITEMNOTFOUND(3010),

	/**
	 * The domain contains a code value which duplicates one that already exists
	 */
	GEODATABASEDUPLICATECODE(3011),

	/**
	 * One or more coded value domain code values is missing
	 */
	GEODATABASEMISSINGCODE(3012),

	/**
	 * Incorrect item type
	 */
	GEODATABASEWRONGITEMTYPE(3013),

	/**
	 * Fields designated as an OBJECTID field must not be nullable
	 */
	GEODATABASEIDFIELDNOTNULLABLE(3014),

	/**
	 * Fields of geometry type do not support default values
	 */
	GEODATABASEDEFAULTVALUENOTSUPPORTED(3015),

	/**
	 * TableDef was not proxied to an opened table
	 */
	GEODATABASETABLENOTEDITABLE(3016),

	/**
	 * The specified field was not found in the table
	 */
	GEODATABASEFIELDNOTFOUND(3017),

	/**
	 * Field with that name already exists
	 */
	GEODATABASEFIELDEXISTS(3018),

	/**
	 * Data type cannot be altered
	 */
	GEODATABASECANNOTALTERFIELDTYPE(3019),

	/**
	 * Cannot alter the field width
	 */
	GEODATABASECANNOTALTERFIELDWIDTH(3020),

	/**
	 * The specified field is already nullable
	 */
	GEODATABASECANNOTALTERFIELDTONULLABLE(3021),

	/**
	 * The specified field cannot be set as editable
	 */
	GEODATABASECANNOTALTERFIELDTOEDITABLE(3022),

	/**
	 * Field cannot be set as deletable
	 */
	GEODATABASECANNOTALTERFIELDTODELETABLE(3023),

	/**
	 * The specified properties of a geometry cannot be altered
	 */
	GEODATABASECANNOTALTERGEOMETRYPROPERTIES(3024),

	/**
	 * TableDef does not have a name
	 */
	GEODATABASEUNNAMEDTABLE(3025),

	/**
	 * Field cannot be set to a domain because it is not the proper type
	 */
	GEODATABASEINVALIDTYPEFORDOMAIN(3026),

	/**
	 * Minimum and Maximum values are reversed
	 */
	GEODATABASEMINMAXREVERSED(3027),

	/**
	 * Origin, Destination, and Table fields are not supported on RelationshipClass
	 */
	GEODATABASEFIELDNOTSUPPORTEDONRELATIONSHIPCLASS(3028),

	/**
	 * Key type is invalid or a field name was not found
	 */
	GEODATABASERELATIONSHIPCLASSKEY(3029),

	/**
	 * Search results in an internal null value
	 */
	GEODATABASEVALUEISNULL(3030),

	/**
	 * You cannot pass multiple SQL statements
	 */
	GEODATABASEMULTIPLESQLSTATEMENTS(3031),

	/**
	 * A SQL statement was not supplied
	 */
	GEODATABASENOSQLSTATEMENTS(3032),

	/**
	 * Geometry field for the SQL statement could not be identified
	 */
	GEODATABASEGEOMETRYFIELDMISSING(3033),

	/**
	 * Transaction has already been started
	 */
	GEODATABASETRANSACTIONSTARTED(3034),

	/**
	 * Transaction has not been started
	 */
	GEODATABASETRANSACTIONNOTSTARTED(3035),

	/**
	 * Tool only supports shapes with Z values
	 */
	GEODATABASESHAPEREQUIRESZ(3036),

	/**
	 * Tool only supports shapes with M values
	 */
	GEODATABASESHAPEREQUIRESM(3037),

	/**
	 * Tool does not support shapes with Z values
	 */
	GEODATABASESHAPENOZ(3038),

	/**
	 * Tool does not support shapes with M values
	 */
	GEODATABASESHAPENOM(3039),

	/**
	 * Shape type supplied is not supported by the tool
	 */
	GEODATABASESHAPEWRONGTYPE(3040),

	/**
	 * A field's data type cannot be changed with a table containing rows
	 */
	GEODATABASECANNOTUPDATEFIELDTYPE(3041),

	/**
	 * An operation was attempted without affecting any rows
	 */
	GEODATABASENOROWSAFFECTED(3042),

	/**
	 * The subtype is invalid
	 */
	GEODATABASESUBTYPEINVALID(3043),

	/**
	 * The subtype must be an integer
	 */
	GEODATABASESUBTYPEMUSTBEINTEGER(3044),

	/**
	 * The subtypes for this table have not been enabled
	 */
	GEODATABASESUBTYPESNOTENABLED(3045),

	/**
	 * Subtype with that name already exists
	 */
	GEODATABASESUBTYPEEXISTS(3046),

	/**
	 * Duplicate fields are not allowed in a table
	 */
	GEODATABASEDUPLICATEFIELDNOTALLOWED(3047),

	/**
	 * Your table needs to have at least one field
	 */
	GEODATABASECANNOTDELETEFIELD(3048),

	/**
	 * Index already exists
	 */
	GEODATABASEINDEXEXISTS(3049),

	/**
	 * Index not found
	 */
	GEODATABASEINDEXNOTFOUND(3050),

	/**
	 * Cursor is not on a row
	 */
	GEODATABASECURSORNOTONROW(3051),

	/**
	 * Failed to set up internal event handlers for change tracking
	 */
	GEODATABASEINTERNALERROR(3052),

	/**
	 * Write operations are not allowed on these fields
	 */
	GEODATABASECANNOTWRITEGEODATABASEMANAGEDFIELDS(3053),

	/**
	 * Field alias already exists
	 */
	GEODATABASEITEMALREADYEXISTS(3054),

	/**
	 * The index name is invalid
	 */
	GEODATABASEINVALIDSPATIALINDEXNAME(3055),

	/**
	 * A feature must contain a geometry
	 */
	GEODATABASEREQUIRESSPATIALINDEX(3056),

	/**
	 * Name contains a reserved database keyword
	 */
	GEODATABASERESERVEDNAME(3057),

	/**
	 * Cannot do a schema update if change tracking is enabled
	 */
	GEODATABASECANNOTUPDATESCHEMAIFCHANGETRACKING(3058),

	/**
	 * Date is outside the range of dates supported by geodatabases, 1/1/0100--12/31/9999
	 */
	GEODATABASEINVALIDDATE(3059),

	/**
	 * The database does not have any changes
	 */
	GEODATABASEDATABASEDOESNOTHAVECHANGES(3060),

	/**
	 * Replica cannot be found
	 */
	GEODATABASEREPLICADOESNOTEXIST(3061),

	/**
	 * Storage type is not suppored
	 */
	GEODATABASESTORAGETYPENOTSUPPORTED(3062),

	/**
	 * Misnamed attribute
	 */
	GEODATABASEREPLICAMODELERROR(3063),

	/**
	 * Replica Client Generation Error
	 */
	GEODATABASEREPLICACLIENTGENERROR(3064),

	/**
	 * Replica workspace does not have upload data to acknowledge
	 */
	GEODATABASEREPLICANOUPLOADTOACKNOWLEDGE(3065),

	/**
	 * Server data is more recent than data on the server
	 */
	GEODATABASELASTWRITETIMEINTHEFUTURE(3066),

	/**
	 * Invalid argument
	 */
	GEODATABASEINVALIDARGUMENT(3067),

	/**
	 * File geodatabase transportation network is corrupt
	 */
	GEODATABASETRANSPORTATIONNETWORKCORRUPT(3068),

	/**
	 * File geodatabase file I/O error
	 */
	GEODATABASETRANSPORTATIONNETWORKFILEIO(3069),

	/**
	 * Feature has pending edits
	 */
	GEODATABASEFEATUREHASPENDINGEDITS(3070),

	/**
	 * Change tracking is not enabled
	 */
	GEODATABASECHANGETRACKINGNOTENABLED(3071),

	/**
	 * File geodatabase file open error
	 */
	GEODATABASETRANSPORTATIONNETWORKFILEOPEN(3072),

	/**
	 * Unsupported file geodatabase schema
	 */
	GEODATABASETRANSPORTATIONNETWORKUNSUPPORTED(3073),

	/**
	 * The operation cannot be performed on a copy of the synchronized database
	 */
	GEODATABASECANNOTSYNCCOPY(3074),

	/**
	 * Undetermined error when Access Control is enabled
	 */
	GEODATABASEACCESSCONTROLDENIED(3075),

	/**
	 * Replica geometry is outside the replica extent
	 */
	GEODATABASEGEOMETRYOUTSIDEREPLICAEXTENT(3076),

	/**
	 * Upload is already in progress
	 */
	GEODATABASEUPLOADALREADYINPROGRESS(3077),

	/**
	 * Database connection was closed
	 */
	GEODATABASEDATABASECLOSED(3078),

	/**
	 * The domain name already exists
	 */
	GEODATABASEDOMAINALREADYEXISTS(3079),

	/**
	 * The value does not match the shape type of the field
	 */
	GEODATABASEGEOMETRYTYPENOTSUPPORTED(3080),

	/**
	 * Attachments on this table require global IDs
	 */
	GEODATABASEATTACHMENTSREQUIREGLOBALIDS(3081),

	/**
	 * The data violates a defined constraint rule
	 */
	GEODATABASECONSTRAINTRULEVIOLATION(3082),

	/**
	 * Topology constraint validation exceeded max rule evaluation level
	 */
	GEODATABASEMAXRULEEVALUATIONLEVELEXCEEDED(3083),

	/**
	 * Unsupported version
	 */
	GEODATABASEUNSUPPORTEDVERSION(3084),

	/**
	 * The impedence evaluator is not supported for a transportation network
	 */
	GEODATABASETRANSPORTATIONNETWORKUNSUPPORTEDEVALUATOR(3085),

	/**
	 * Global ID support in a geodatabase conflicts with global ID requirements of the requested operation on the geodatabase
	 */
	GEODATABASEGLOBALIDSUPPORTMISMATCH(3086),

	/**
	 * Branch version reconcile is not supported for the given target/base version combination
	 */
	GEODATABASERECONCILEBRANCHVERSIONUNSUPPORTED(3087),

	/**
	 * File format not supported for the current data type
	 */
	GEOCODEUNSUPPORTEDFILEFORMAT(4001),

	/**
	 * Unsupported spatial reference
	 */
	GEOCODEUNSUPPORTEDSPATIALREFERENCE(4002),

	/**
	 * Unsupported projection transformation
	 */
	GEOCODEUNSUPPORTEDPROJECTIONTRANSFORMATION(4003),

	/**
	 * Unable to create geocoder
	 */
	GEOCODEGEOCODERCREATION(4004),

	/**
	 * GeocodeParameters intersections not supported
	 */
	GEOCODEINTERSECTIONSNOTSUPPORTED(4005),

	/**
	 * Uninitialized geocoding task
	 */
	GEOCODEUNINITIALIZEDGEOCODETASK(4006),

	/**
	 * Unable to apply input GeocodeParameters
	 */
	GEOCODEINVALIDLOCATORPROPERTIES(4007),

	/**
	 * With some address locators, a street field must be populated
	 */
	GEOCODEREQUIREDFIELDMISSING(4008),

	/**
	 * Addresses must be provided as a field map
	 */
	GEOCODECANNOTREADADDRESS(4009),

	/**
	 * Reverse geocoding is not supported
	 */
	GEOCODEREVERSEGEOCODINGNOTSUPPORTED(4010),

	/**
	 * Geometry type not supported
	 */
	GEOCODEGEOMETRYTYPENOTSUPPORTED(4011),

	/**
	 * Address suggestion is not supported
	 */
	GEOCODESUGGESTADDRESSNOTSUPPORTED(4012),

	/**
	 * The suggest result is corrupted or the format is incorrect
	 */
	GEOCODESUGGESTRESULTCORRUPTED(4013),

	/**
	 * Invalid route settings
	 */
	NETWORKANALYSTINVALIDROUTESETTINGS(5001),

	/**
	 * No solution found
	 */
	NETWORKANALYSTNOSOLUTION(5002),

	/**
	 * Task was canceled
	 */
	NETWORKANALYSTTASKCANCELED(5003),

	/**
	 * Invalid network
	 */
	NETWORKANALYSTINVALIDNETWORK(5004),

	/**
	 * A directions error occurred
	 */
	NETWORKANALYSTDIRECTIONSERROR(5005),

	/**
	 * Insufficient number of stops provided
	 */
	NETWORKANALYSTINSUFFICIENTNUMBEROFSTOPS(5006),

	/**
	 * One or more stops did not locate
	 */
	NETWORKANALYSTSTOPUNLOCATED(5007),

	/**
	 * A stop is located on a non-traversable network element
	 */
	NETWORKANALYSTSTOPLOCATEDONNONTRAVERSABLEELEMENT(5008),

	/**
	 * The point barrier contains an invalid added cost attribute
	 */
	NETWORKANALYSTPOINTBARRIERINVALIDADDEDCOSTATTRIBUTENAME(5009),

	/**
	 * A line barrier contains an invalid scaled cost attribute name
	 */
	NETWORKANALYSTLINEBARRIERINVALIDSCALEDCOSTATTRIBUTENAME(5010),

	/**
	 * A polygon barrier contains an invalid scaled cost attribute name
	 */
	NETWORKANALYSTPOLYGONBARRIERINVALIDSCALEDCOSTATTRIBUTENAME(5011),

	/**
	 * A polygon barrier contains an invalid scaled cost attribute value
	 */
	NETWORKANALYSTPOLYGONBARRIERINVALIDSCALEDCOSTATTRIBUTEVALUE(5012),

	/**
	 * A polyline barrier contains an invalid scaled cost attribute value.
	 */
	NETWORKANALYSTPOLYLINEBARRIERINVALIDSCALEDCOSTATTRIBUTEVALUE(5013),

	/**
	 * The impedance attribute is invalid
	 */
	NETWORKANALYSTINVALIDIMPEDANCEATTRIBUTE(5014),

	/**
	 * One or more of the requested restriction attribute names is invalid
	 */
	NETWORKANALYSTINVALIDRESTRICTIONATTRIBUTE(5015),

	/**
	 * One or more of the requested accumulated attributes is invalid
	 */
	NETWORKANALYSTINVALIDACCUMULATEATTRIBUTE(5016),

	/**
	 * Invalid direction time attribute name
	 */
	NETWORKANALYSTINVALIDDIRECTIONSTIMEATTRIBUTE(5017),

	/**
	 * Invalid direction distance attribute name
	 */
	NETWORKANALYSTINVALIDDIRECTIONSDISTANCEATTRIBUTE(5018),

	/**
	 * Invalid attribute parameter name
	 */
	NETWORKANALYSTINVALIDATTRIBUTEPARAMETERSATTRIBUTENAME(5019),

	/**
	 * Invalid attribute parameter name
	 */
	NETWORKANALYSTINVALIDATTRIBUTEPARAMETERSPARAMETERNAME(5020),

	/**
	 * Invalid attribute parameters data type
	 */
	NETWORKANALYSTINVALIDATTRIBUTEPARAMETERSVALUETYPE(5021),

	/**
	 * Invalid restriction attribute usage value
	 */
	NETWORKANALYSTINVALIDATTRIBUTEPARAMETERSRESTRICTIONUSAGEVALUE(5022),

	/**
	 * Network does not have a valid hierarchy attribute
	 */
	NETWORKANALYSTNETWORKHASNOHIERARCHYATTRIBUTE(5023),

	/**
	 * Internal network analysis error failed to find a path between the stops
	 */
	NETWORKANALYSTNOPATHFOUNDBETWEENSTOPS(5024),

	/**
	 * Undefined input spatial reference
	 */
	NETWORKANALYSTUNDEFINEDINPUTSPATIALREFERENCE(5025),

	/**
	 * Undefined output spatial reference
	 */
	NETWORKANALYSTUNDEFINEDOUTPUTSPATIALREFERENCE(5026),

	/**
	 * Invalid style name
	 */
	NETWORKANALYSTINVALIDDIRECTIONSSTYLE(5027),

	/**
	 * Invalid directions language code
	 */
	NETWORKANALYSTINVALIDDIRECTIONSLANGUAGE(5028),

	/**
	 * The parameters do not support both distance and time
	 */
	NETWORKANALYSTDIRECTIONSTIMEANDIMPEDANCEATTRIBUTEMISMATCH(5029),

	/**
	 * Invalid road class attribute
	 */
	NETWORKANALYSTINVALIDDIRECTIONSROADCLASSATTRIBUTE(5030),

	/**
	 * Could not locate stops
	 */
	NETWORKANALYSTSTOPISUNREACHABLE(5031),

	/**
	 * Time window start time is prior to the unix epoch
	 */
	NETWORKANALYSTSTOPTIMEWINDOWSTARTSBEFOREUNIXEPOCH(5032),

	/**
	 * Time window end is before start
	 */
	NETWORKANALYSTSTOPTIMEWINDOWISINVERTED(5033),

	/**
	 * Walking mode route is too long to be traversed
	 */
	NETWORKANALYSTWALKINGMODEROUTETOOLARGE(5034),

	/**
	 * A stop must have a valid geometry
	 */
	NETWORKANALYSTSTOPHASNULLGEOMETRY(5035),

	/**
	 * A point barrier must have a valid geometry
	 */
	NETWORKANALYSTPOINTBARRIERHASNULLGEOMETRY(5036),

	/**
	 * A polyline barrier must have a valid geometry
	 */
	NETWORKANALYSTPOLYLINEBARRIERHASNULLGEOMETRY(5037),

	/**
	 * A polygon barrier must have a valid geometry
	 */
	NETWORKANALYSTPOLYGONBARRIERHASNULLGEOMETRY(5038),

	/**
	 * The inputed SQL string on the task that started the current operation is not supported by this service
	 */
	NETWORKANALYSTUNSUPPORTEDSEARCHWHERECLAUSE(5039),

	/**
	 * Insufficient number of facilities provided
	 */
	NETWORKANALYSTINSUFFICIENTNUMBEROFFACILITIES(5040),

	/**
	 * A facility must have a valid geometry
	 */
	NETWORKANALYSTFACILITYHASNULLGEOMETRY(5041),

	/**
	 * Facility contains invalid added cost attribute value
	 */
	NETWORKANALYSTFACILITYHASINVALIDADDEDCOSTATTRIBUTENAME(5042),

	/**
	 * Facility contains negative added cost attribute value
	 */
	NETWORKANALYSTFACILITYHASNEGATIVEADDEDCOSTATTRIBUTE(5043),

	/**
	 * Facility contains invalid impedance cutoff value
	 */
	NETWORKANALYSTFACILITYHASINVALIDIMPEDANCECUTOFF(5044),

	/**
	 * Insufficient number of incidents provided
	 */
	NETWORKANALYSTINSUFFICIENTNUMBEROFINCIDENTS(5045),

	/**
	 * An incident must have a valid geometry
	 */
	NETWORKANALYSTINCIDENTHASNULLGEOMETRY(5046),

	/**
	 * Incident contains an invalid added cost attribute value
	 */
	NETWORKANALYSTINCIDENTHASINVALIDADDEDCOSTATTRIBUTENAME(5047),

	/**
	 * Incident contains a negative added cost attribute value
	 */
	NETWORKANALYSTINCIDENTHASNEGATIVEADDEDCOSTATTRIBUTE(5048),

	/**
	 * Incident contains invalid target facility count value
	 */
	NETWORKANALYSTINVALIDTARGETFACILITYCOUNT(5049),

	/**
	 * Incident contains invalid impedance cutoff attribute value
	 */
	NETWORKANALYSTINCIDENTHASINVALIDIMPEDANCECUTOFF(5050),

	/**
	 * Start time is prior to the unix epoch
	 */
	NETWORKANALYSTSTARTTIMEISBEFOREUNIXEPOCH(5051),

	/**
	 * Default impedance cutoff is invalid
	 */
	NETWORKANALYSTINVALIDDEFAULTIMPEDANCECUTOFF(5052),

	/**
	 * Default target facility count contains invalid value
	 */
	NETWORKANALYSTINVALIDDEFAULTTARGETFACILITYCOUNT(5053),

	/**
	 * The polygon buffer distance is invalid
	 */
	NETWORKANALYSTINVALIDPOLYGONBUFFERDISTANCE(5054),

	/**
	 * Polylines cannot be returned
	 */
	NETWORKANALYSTPOLYLINESCANNOTBERETURNED(5055),

	/**
	 * The analysis does not support using time windows with a non-time impedance attribute
	 */
	NETWORKANALYSTTIMEWINDOWSWITHNONTIMEIMPEDANCE(5056),

	/**
	 * Unsupported stop type
	 */
	NETWORKANALYSTUNSUPPORTEDSTOPTYPE(5057),

	/**
	 * The route starts or ends on a waypoint
	 */
	NETWORKANALYSTROUTESTARTSORENDSONWAYPOINT(5058),

	/**
	 * Order of waypoints and rest breaks cannot be rearranged
	 */
	NETWORKANALYSTWAYPOINTSANDRESTBREAKSFORBIDDENREORDERING(5059),

	/**
	 * Cannot assign time windows to waypoints
	 */
	NETWORKANALYSTWAYPOINTHASTIMEWINDOWS(5060),

	/**
	 * Cannot assign added cost attribute to waypoints
	 */
	NETWORKANALYSTWAYPOINTHASADDEDCOSTATTRIBUTE(5061),

	/**
	 * Stop has invalid curb approach value
	 */
	NETWORKANALYSTSTOPHASINVALIDCURBAPPROACH(5062),

	/**
	 * Point barrier has invalid curb approach value
	 */
	NETWORKANALYSTPOINTBARRIERHASINVALIDCURBAPPROACH(5063),

	/**
	 * Facility has invalid curb approach value
	 */
	NETWORKANALYSTFACILITYHASINVALIDCURBAPPROACH(5064),

	/**
	 * Incident has invalid curb approach value
	 */
	NETWORKANALYSTINCIDENTHASINVALIDCURBAPPROACH(5065),

	/**
	 * The network does not support generating directions
	 */
	NETWORKANALYSTNETWORKDOESNOTSUPPORTDIRECTIONS(5066),

	/**
	 * Invalid directions language code
	 */
	NETWORKANALYSTDIRECTIONSLANGUAGENOTFOUND(5067),

	/**
	 * Directions cannot be generated for this route result
	 */
	NETWORKANALYSTROUTERESULTCANNOTBEUPDATED(5068),

	/**
	 * Route result contains no directions
	 */
	NETWORKANALYSTNODIRECTIONS(5069),

	/**
	 * Route result contains no stops
	 */
	NETWORKANALYSTNOSTOPS(5070),

	/**
	 * There is no route at the specified route index
	 */
	NETWORKANALYSTINVALIDROUTEINDEX(5071),

	/**
	 * There is no route that remains undiscovered
	 */
	NETWORKANALYSTINVALIDREMAININGDESTINATIONSCOUNT(5072),

	/**
	 * Invalid token in the JSON string
	 */
	JSONPARSERINVALIDTOKEN(6001),

	/**
	 * Invalid character in the JSON string
	 */
	JSONPARSERINVALIDCHARACTER(6002),

	/**
	 * Invalid Unicode in the JSON string
	 */
	JSONPARSERINVALIDUNICODE(6003),

	/**
	 * JSON string does not have a valid start
	 */
	JSONPARSERINVALIDJSONSTART(6004),

	/**
	 * Invalid end of a pair in the JSON string
	 */
	JSONPARSERINVALIDENDOFPAIR(6005),

	/**
	 * Invalid end of an element in the JSON string
	 */
	JSONPARSERINVALIDENDOFELEMENT(6006),

	/**
	 * Invalid escape sequence was found in the JSON string
	 */
	JSONPARSERINVALIDESCAPESEQUENCE(6007),

	/**
	 * Invalid end of a field name was found in the JSON string
	 */
	JSONPARSERINVALIDENDOFFIELDNAME(6008),

	/**
	 * Invalid start of a field name was found in the JSON string
	 */
	JSONPARSERINVALIDSTARTOFFIELDNAME(6009),

	/**
	 * Invalid start of a comment was found in the JSON string
	 */
	JSONPARSERINVALIDSTARTOFCOMMENT(6010),

	/**
	 * Invalid decimal digit in the JSON string
	 */
	JSONPARSERINVALIDDECDIGIT(6011),

	/**
	 * Invalid hex digit in the JSON string
	 */
	JSONPARSERINVALIDHEXDIGIT(6012),

	/**
	 * Expecting token value null
	 */
	JSONPARSEREXPECTINGNULL(6013),

	/**
	 * Expecting token value true
	 */
	JSONPARSEREXPECTINGTRUE(6014),

	/**
	 * Expecting token value false
	 */
	JSONPARSEREXPECTINGFALSE(6015),

	/**
	 * Expecting token closing quotes
	 */
	JSONPARSEREXPECTINGCLOSINGQUOTE(6016),

	/**
	 * Expecting token value NaN
	 */
	JSONPARSEREXPECTINGNAN(6017),

	/**
	 * Expecting token end of comment
	 */
	JSONPARSEREXPECTINGENDOFCOMMENT(6018),

	/**
	 * Unexpected end of the input data encountered before the end of the JSON string
	 */
	JSONPARSERUNEXPECTEDENDOFDATA(6019),

	/**
	 * Expecting a start object for the current JSON object
	 */
	JSONOBJECTEXPECTINGSTARTOBJECT(6020),

	/**
	 * Expecting a start array for the current JSON object
	 */
	JSONOBJECTEXPECTINGSTARTARRAY(6021),

	/**
	 * Expecting a start object for the current JSON object
	 */
	JSONOBJECTEXPECTINGVALUEOBJECT(6022),

	/**
	 * Expecting a start array for the current JSON object
	 */
	JSONOBJECTEXPECTINGVALUEARRAY(6023),

	/**
	 * Expecting a int32 value from the current JSON object
	 */
	JSONOBJECTEXPECTINGVALUEINT32(6024),

	/**
	 * Expecting an integer type value from the current JSON object
	 */
	JSONOBJECTEXPECTINGINTEGERTYPE(6025),

	/**
	 * Expecting a number type from the curernt JSON object
	 */
	JSONOBJECTEXPECTINGNUMBERTYPE(6026),

	/**
	 * Expecting a string type from the current JSON object
	 */
	JSONOBJECTEXPECTINGVALUESTRING(6027),

	/**
	 * Expecting a boolean type from the current JSON object
	 */
	JSONOBJECTEXPECTINGVALUEBOOL(6028),

	/**
	 * Iterator has not been started yet
	 */
	JSONOBJECTITERATORNOTSTARTED(6029),

	/**
	 * Iterator has finished iterating over the JSON object
	 */
	JSONOBJECTITERATORISFINISHED(6030),

	/**
	 * Object key not found
	 */
	JSONOBJECTKEYNOTFOUND(6031),

	/**
	 * Invalid index specified
	 */
	JSONOBJECTINDEXOUTOFRANGE(6032),

	/**
	 * The stringbuilder contains a complete JSON object
	 */
	JSONSTRINGWRITERJSONISCOMPLETE(6033),

	/**
	 * The input value cannot be handled by the JSONStringWrtier
	 */
	JSONSTRINGWRITERINVALIDJSONINPUT(6034),

	/**
	 * The current context does not expect a container value
	 */
	JSONSTRINGWRITEREXPECTINGCONTAINER(6035),

	/**
	 * Needs a key or end the object
	 */
	JSONSTRINGWRITEREXPECTINGKEYORENDOBJECT(6036),

	/**
	 * Expecting a value or end the container
	 */
	JSONSTRINGWRITEREXPECTINGVALUEORENDARRAY(6037),

	/**
	 * Expecting a value
	 */
	JSONSTRINGWRITEREXPECTINGVALUE(6038),

	/**
	 * Missing spatial reference
	 */
	MAPPINGMISSINGSPATIALREFERENCE(7001),

	/**
	 * Missing initial view point
	 */
	MAPPINGMISSINGINITIALVIEWPOINT(7002),

	/**
	 * Invalid response from service
	 */
	MAPPINGINVALIDRESPONSE(7003),

	/**
	 * Missing bing maps key
	 */
	MAPPINGMISSINGBINGMAPSKEY(7004),

	/**
	 * Unsupported layer type
	 */
	MAPPINGUNSUPPORTEDLAYERTYPE(7005),

	/**
	 * Sync is not enabled on the service
	 */
	MAPPINGSYNCNOTENABLED(7006),

	/**
	 * Tile export is not enabled for the service
	 */
	MAPPINGTILEEXPORTNOTENABLED(7007),

	/**
	 * Missing a required property on the web map item
	 */
	MAPPINGMISSINGITEMPROPERTY(7008),

	/**
	 * WebMap is not supported
	 */
	MAPPINGWEBMAPNOTSUPPORTED(7009),

	/**
	 * Spatial reference must be the same for all data in a map
	 */
	MAPPINGSPATIALREFERENCEINVALID(7011),

	/**
	 * Source files need to be unpacked before use
	 */
	MAPPINGPACKAGEUNPACKREQUIRED(7012),

	/**
	 * Unsupported elevation format
	 */
	MAPPINGUNSUPPORTEDELEVATIONFORMAT(7013),

	/**
	 * Web Scene item type is not supported
	 */
	MAPPINGWEBSCENENOTSUPPORTED(7014),

	/**
	 * Map or Scene need to be loaded before this operation
	 */
	MAPPINGNOTLOADED(7015),

	/**
	 * Scheduled updates are not supported
	 */
	MAPPINGSCHEDULEDUPDATESNOTSUPPORTED(7016),

	/**
	 * Utility network trace failed
	 */
	MAPPINGUTILITYNETWORKTRACEFAILED(7017),

	/**
	 * Invalid Arcade expression
	 */
	MAPPINGINVALIDARCADEEXPRESSION(7018),

	/**
	 * Trace failed because of too many user associations in source subnetwork
	 */
	MAPPINGUTILITYNETWORKTOOMANYASSOCIATIONS(7019),

	/**
	 * Too many features in query layer
	 */
	MAPPINGMAXFEATURECOUNTEXCEEDED(7020),

	/**
	 * Service does not support branch versioning
	 */
	MAPPINGBRANCHVERSIONINGNOTSUPPORTEDBYSERVICE(7021),

	/**
	 * Packaging not complete
	 */
	MAPPINGPACKAGINGNOTCOMPLETE(7022),

	/**
	 * Geodatabase sync direction upload is not supported
	 */
	MAPPINGSYNCDIRECTIONUPLOADNOTSUPPORTED(7023),

	/**
	 * TileCache V2 tile export is not enabled for the service
	 */
	MAPPINGTILECACHECOMPACTV2EXPORTNOTENABLED(7024),

	/**
	 * The layer does not intersect the provided area of interest
	 */
	MAPPINGLAYERDOESNOTINTERSECTAREAOFINTEREST(7025),

	/**
	 * The scheduled update has a version conflict and will require an upload.
	 */
	MAPPINGSCHEDULEDUPDATEUPLOADREQUIRED(7026),

	/**
	 * This operation requires a product with a higher level of license
	 */
	LICENSINGUNLICENSEDFEATURE(8001),

	/**
	 * The ArcGIS Maps SDK is already licensed; the license level cannot be changed
	 */
	LICENSINGLICENSELEVELFIXED(8002),

	/**
	 * The ArcGIS Maps SDK is already licensed
	 */
	LICENSINGLICENSELEVELALREADYSET(8003),

	/**
	 * An ArcGIS Maps SDK license must be provided before individual extensions can be licensed
	 */
	LICENSINGMAINLICENSENOTSET(8004),

	/**
	 * The requested ArcGIS Maps extension is not licensed
	 */
	LICENSINGUNLICENSEDEXTENSION(8005),

	/**
	 * A user with a named user type has no imported license
	 */
	LICENSINGPORTALUSERWITHNOLICENSE(8006),

	/**
	 * Base failure class for iostream errors
	 */
	STDIOSBASEFAILURE(10001),

	/**
	 * Invalid array length in a new expression
	 */
	STDBADARRAYNEWLENGTH(10002),

	/**
	 * Result of an arithmetic operation is less than the minimum representable value
	 */
	STDUNDERFLOWERROR(10003),

	/**
	 * Error reported by the underlying system
	 */
	STDSYSTEMERROR(10004),

	/**
	 * Base class for calculation errors
	 */
	STDRANGEERROR(10005),

	/**
	 * Result of an arithmetic operation is greater than the maximum representable value
	 */
	STDOVERFLOWERROR(10006),

	/**
	 * Value out of range
	 */
	STDOUTOFRANGE(10007),

	/**
	 * Length exceeds maximum
	 */
	STDLENGTHERROR(10008),

	/**
	 * Invalid argument
	 */
	STDINVALIDARGUMENT(10009),

	/**
	 * Conditions for std::future were not met
	 */
	STDFUTUREERROR(10010),

	/**
	 * Error due to an invalid argument
	 */
	STDDOMAINERROR(10011),

	/**
	 * Base run time error
	 */
	STDRUNTIMEERROR(10012),

	/**
	 * Error due to an internal logic error
	 */
	STDLOGICERROR(10013),

	/**
	 * Bad weak pointer
	 */
	STDBADWEAKPTR(10014),

	/**
	 * Bad match with a type_info class
	 */
	STDBADTYPEID(10015),

	/**
	 * Bad function call
	 */
	STDBADFUNCTIONCALL(10016),

	/**
	 * Unknown error
	 */
	STDBADEXCEPTION(10017),

	/**
	 * Bad dynamic_cast
	 */
	STDBADCAST(10018),

	/**
	 * Bad allocation
	 */
	STDBADALLOC(10019),

	/**
	 * Base class for C++ Standard Library exceptions
	 */
	STDEXCEPTION(10020),

	/**
	 * The map rerouting is not supported by service
	 */
	NAVIGATIONREROUTINGNOTSUPPORTEDBYSERVICE(13001),

	/**
	 * A failure occurred when attempting to generate a feed
	 */
	GEOTRIGGERSFEEDERROR(16001),

	/**
	 * FenceParameters are configured incorrectly
	 */
	GEOTRIGGERSFENCEPARAMETERSERROR(16002),

	/**
	 * The fenceData has been corrupted
	 */
	GEOTRIGGERSFENCEDATAWARNING(16003),

	/**
	 * Current device does not have an accelerometer sensor
	 */
	MOTIONSENSORACCELEROMETERNOTSUPPORTED(17000),

	/**
	 * Current device does not have a gyroscope sensor
	 */
	MOTIONSENSORGYROSCOPENOTSUPPORTED(17001),

	/**
	 * Current device does not have a magnetometer sensor
	 */
	MOTIONSENSORMAGNETOMETERNOTSUPPORTED(17002),

	/**
	 * Invalid username or password entered
	 */
	AUTHENTICATIONINVALIDCREDENTIALS(18001),

	/**
	 * Unable to determine the token URL from the given portal URL
	 */
	AUTHENTICATIONUNABLETODETERMINETOKENURL(18002),

	/**
	 * User or server token has expired
	 */
	AUTHENTICATIONTOKENEXPIRED(18003),

	/**
	 * Authentication token was required for this operation
	 */
	AUTHENTICATIONTOKENREQUIRED(18004),

	/**
	 * Provided API key is not valid
	 */
	AUTHENTICATIONINVALIDAPIKEY(18005),

	/**
	 * OAuth token is not valid
	 */
	AUTHENTICATIONINVALIDTOKEN(18006),

	/**
	 * Forbidden operation for the provided credential
	 */
	AUTHENTICATIONFORBIDDEN(18007),

	/**
	 * Service only allows HTTPS requests
	 */
	AUTHENTICATIONSSLREQUIRED(18008),

	/**
	 * Attempt to create a sharable credential from a challenged credential
	 * Sharing of credentials is only possible when created by either user name and password, or OAuth.
	 */
	AUTHENTICATIONCREDENTIALCANNOTBESHARED(18009),

	/**
	 * Failure in the OAuth setup or authentication
	 */
	AUTHENTICATIONOAUTHFAILURE(18010),

	/**
	 * Authentication failed because a user canceled the challenge
	 */
	AUTHENTICATIONCHALLENGECANCELED(18011),

	/**
	 * This functionality is only supported on iOS and Android
	 */
	SYMBOLDICTIONARYNOTSUPPORTED(19000),

	/**
	 * The configuration file was not found
	 */
	SYMBOLDICTIONARYMISSINGCONFIGURATION(19001),

	/**
	 * A script file referenced in the configuration file was not found
	 */
	SYMBOLDICTIONARYMISSINGSCRIPT(19002),

	/**
	 * The configuration file does not contain the required display name field
	 */
	SYMBOLDICTIONARYMISSINGDISPLAYNAME(19003),

	/**
	 * The configuration file could not be parsed
	 */
	SYMBOLDICTIONARYCONFIGURATIONPARSINGERROR(19004),

	/**
	 * An error occurred when creating a valid Arcade Expression from string
	 */
	SYMBOLDICTIONARYARCADEPARSINGERROR(19005),

	/**
	 * An error occurred when trying to evaluate the arcade expressions of the symbol dictionary
	 */
	SYMBOLDICTIONARYARCADEEVALUATIONERROR(19006),

	/**
	 * There was an error when setting the Symbol Style X connection string on the CIMDatasourceConnection
	 */
	SYMBOLDICTIONARYSTYLXCONNECTIONERROR(19007),

	/**
	 * There is no functionality to translate from an ordered anchor point representation to geometry
	 */
	SYMBOLDICTIONARYORDEREDANCHORPOINTTOGEOMETRYERROR(19008),

	/**
	 * There is no functionality to translate geometry representation to an ordered anchor point representation
	 */
	SYMBOLDICTIONARYGEOMETRYTOORDEREDANCHORPOINTERROR(19009),

	/**
	 * Null value is not allowed when there is no default value
	 */
	FEATUREFORMNULLNOTALLOWEDERROR(20000),

	/**
	 * Value exceeds the maximum allowed
	 */
	FEATUREFORMEXCEEDSMAXIMUMDATETIMEERROR(20001),

	/**
	 * Value must be greater than the minimum allowed
	 */
	FEATUREFORMLESSTHANMINIMUMDATETIMEERROR(20002),

	/**
	 * Text length exceeds the maximum allowed
	 */
	FEATUREFORMEXCEEDSMAXIMUMLENGTHERROR(20003),

	/**
	 * Text length is below the minimum allowed
	 */
	FEATUREFORMLESSTHANMINIMUMLENGTHERROR(20004),

	/**
	 * Value exceeds the maximum allowed
	 */
	FEATUREFORMEXCEEDSNUMERICMAXIMUMERROR(20005),

	/**
	 * Value is below the minimum allowed
	 */
	FEATUREFORMLESSTHANNUMERICMINIMUMERROR(20006),

	/**
	 * Value must belong to the code and value domain
	 */
	FEATUREFORMNOTINCODEDVALUEDOMAINERROR(20007),

	/**
	 * Value is required and cannot be left blank
	 */
	FEATUREFORMFIELDISREQUIREDERROR(20008),

	/**
	 * Type of value provided for the element does not match the underlying data expected
	 * e.g., value provided was string when the underlying value was a numeric
	 */
	FEATUREFORMINCORRECTVALUETYPEERROR(20009);


	/**
	 * This is the integer code exchanged with the native core, not the declaration position.
	 * Reordering or inserting constants leaves these codes unchanged. Anything stored or passed
	 * across must use this value, because ordinal() shifts whenever the list changes.
	 */
	private final int mValue;

	/**
	 * Each constant's code is fixed at declaration and cannot change afterwards, since the field
	 * is final and set only here.
	 */
	private CoreErrorType(int value) {
		mValue = value;
	}

	// gets the corresponding type
	public static CoreErrorType fromValue(int value) {

		// Null serves only as the "not found" marker for the check after the loop. It is never
		// handed to the caller.
		CoreErrorType result = null;

		// values() builds a fresh copy of the constant array on every call. The scan is linear in
		// declaration order, so each lookup walks up to several hundred entries and allocates one
		// array. A late code such as 20009 is found only after passing every earlier constant.
		for (CoreErrorType type : values()) {
			// This compares the native code, never the ordinal. The two differ from the first
			// constant onward: UNKNOWN has ordinal 0 but value -1, and SUCCESS has ordinal 1 but
			// value 0. So fromValue(0) yields SUCCESS and fromValue(-1) yields UNKNOWN.
			if (value == type.getValue()) {
				result = type;
				// Stopping at the first hit means that if two constants ever shared a value, the
				// one declared earlier would always win. The later constant could then never come
				// back from fromValue.
				break;
			}
		}

		// A code with no matching constant throws here instead of falling back to UNKNOWN.
		// Examples are 25, 1000, 3000 or 7010, which fall inside the listed ranges but have no
		// constant. Callers turning a native code into this enum must be ready for this exception.
		// UNKNOWN is returned only when -1 itself is passed in.
		if (result == null) {
			// UnsupportedOperationException is unchecked, so nothing in a caller's signature warns
			// that this lookup can fail. The message includes the rejected value to show which
			// native code had no constant.
			throw new UnsupportedOperationException("Value " + value + " not found in CoreErrorType.values()");
		}

		// At this point the result is never null, because the miss case has already thrown.
		return result;
	}

	// gets the value of this enum
	public int getValue() {
		// For every constant x, fromValue(x.getValue()) returns x, as long as no earlier constant
		// has the same value. For example, COMMONTIMEOUT.getValue() is 9, and fromValue(9) gives
		// COMMONTIMEOUT back.
		return mValue;
	}
}
