/*
 * Runs the SDK's HTTP client, authentication manager and portal classes against a local portal
 * server that startPortalStandIn starts before each test. Tests sign in with token or basic
 * credentials and search, load, move, update and delete items. They also fetch comments, ratings,
 * related items and thumbnails, and download item data. Some tests edit the served files under
 * data between requests to change what the server answers. Credentials, challenge handlers and
 * interceptors live in the shared ArcGISEnvironment, so stopPortal clears them and rebuilds the
 * client after each test.
 */
package com.sytenix.httpcore

import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.sytenix.ArcGISEnvironment
import com.sytenix.LoadStatus
import com.sytenix.exceptions.OperationCancelledException
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallenge
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeHandler
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeHandler
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.PasswordCredential
import com.sytenix.httpcore.authentication.TokenCredential
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal
import com.sytenix.portal.PortalAccess
import com.sytenix.portal.PortalGroup
import com.sytenix.portal.PortalItemContentParameters
import com.sytenix.portal.PortalItemRelationship
import com.sytenix.portal.PortalItemRelationshipDirection
import com.sytenix.portal.PortalItemType
import com.sytenix.portal.PortalQueryParameters
import java.io.File
import app.survey.startPortalStandIn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.engine.Engine
import standin.portal.PortalServer

/**
 * The SDK's HTTP client, authentication and portal against the portal stand-in,
 * which serves a copy of src/test/resources/portal.
 */
@RunWith(RobolectricTestRunner::class)
class PortalStandInTest {
    /**
     * Started before each test and closed after it; url() is the base every request and Portal in
     * the tests is built from.
     */
    private lateinit var server: PortalServer
    /**
     * The directory the server serves from, handed over by the startPortalStandIn callback; tests
     * write into it to change item data, thumbnails and relationships.json.
     */
    private lateinit var data: File

    @Before
    fun startPortal() {
        // Engine is reset before the environment is configured and the server started, so each
        // test begins from a cleared engine.
        Engine.reset()
        ArcGISEnvironment.applicationContext = ApplicationProvider.getApplicationContext()
        // data is assigned inside the callback, so it can be used only once startPortalStandIn has
        // run that callback.
        server = startPortalStandIn { data = it }
    }

    @After
    fun stopPortal() {
        server.close()
        // networkCredentialStore.removeAll is a suspend call, hence runBlocking; the token store,
        // challenge handler and client are reset too, because ArcGISEnvironment outlives each test
        // and a leftover credential would answer the next test's challenges.
        runBlocking { ArcGISEnvironment.authenticationManager.networkCredentialStore.removeAll() }
        ArcGISEnvironment.authenticationManager.arcGISCredentialStore.removeAll()
        ArcGISEnvironment.authenticationManager.arcGISAuthenticationChallengeHandler = null
        // Called with no block, it rebuilds the client without the interceptors that several tests
        // install.
        ArcGISEnvironment.configureArcGISHttpClient()
    }

    @Test
    fun aCredentialIsAskedOfTheChallengeHandlerOnce() = runBlocking {
        // Counts handler calls; the test expects exactly one across the raw request, the portal
        // load and the search.
        var challenges = 0
        ArcGISEnvironment.authenticationManager.arcGISAuthenticationChallengeHandler = ArcGISAuthenticationChallengeHandler { challenge ->
            challenges++
            ArcGISAuthenticationChallengeResponse.ContinueWithCredential(TokenCredential.create(challenge.requestUrl, "surveyor", "survey-pass").getOrThrow())
        }
        // The portal answers "token required" without a token; the request is sent again with one.
        val self = Request.builder().url("${server.url()}/sharing/rest/community/self").addParameter("f", "json").build()
        assertEquals("surveyor", JSONObject(ArcGISEnvironment.arcGISHttpClient.execute(self).getOrThrow().use { it.body!!.string() }).getString("username"))
        val portal = Portal(server.url(), Portal.Connection.Authenticated)
        portal.load().getOrThrow()
        assertEquals("surveyor", portal.user?.username)
        portal.findItems(PortalQueryParameters("tags:survey")).getOrThrow()
        assertEquals(1, challenges)
        // The credential the handler returned was stored under the portal URL, which is why
        // getCredential(server.url()) finds it and the later calls raised no new challenge.
        val credential = ArcGISEnvironment.authenticationManager.arcGISCredentialStore.getCredential(server.url()) as TokenCredential
        assertTrue(credential.getTokenInfo().getOrThrow().accessToken.isNotEmpty())
        // Behind network authentication, the token is the network user's.
        ArcGISEnvironment.authenticationManager.networkAuthenticationChallengeHandler = NetworkAuthenticationChallengeHandler {
            NetworkAuthenticationChallengeResponse.ContinueWithCredential(PasswordCredential("surveyor", "survey-pass"))
        }
        // The /basic path puts the token request behind a basic challenge, which the network
        // handler answers with the surveyor password; the token then carries that username.
        assertEquals("surveyor", TokenCredential.createNetworkSecured("${server.url()}/basic", "surveyor").getOrThrow().username)
    }

    @Test
    fun challengeWhoseHandlingIsCancelledWhileQueuedFailsItsRequest() = runBlocking {
        // raised hands the first challenge out of the handler, and answer holds that handler open,
        // so the portal load stays waiting until the test completes it.
        val raised = CompletableDeferred<ArcGISAuthenticationChallenge>()
        val answer = CompletableDeferred<ArcGISAuthenticationChallengeResponse>()
        ArcGISEnvironment.authenticationManager.arcGISAuthenticationChallengeHandler =
            ArcGISAuthenticationChallengeHandler { raised.complete(it); answer.await() }
        val load = async { Portal(server.url(), Portal.Connection.Authenticated).load() }
        // Handled once more, it waits behind the handler; cancelled there, it fails the challenge.
        val handling = ArcGISEnvironment.arcGISHttpClient.authenticationDispatcher.handleArcGISChallengeAsync(withTimeout(10_000) { raised.await() })
        // The delay gives the second handling time to queue behind the open handler before it is
        // cancelled.
        delay(500)
        handling.cancel()
        try {
            withTimeout(10_000) { load.join() }
        } finally {
            // This sits in finally so the open handler is released even when join times out;
            // ContinueAndFail lets the blocked handler return.
            answer.complete(ArcGISAuthenticationChallengeResponse.ContinueAndFail)
        }
        // The load fails with the cancellation that failed the challenge.
        assertTrue(runCatching { load.await().getOrThrow() }.isFailure)
    }

    @Test
    fun rangeDownloadPausesAndCancelsAndAMissingFileFails() = runBlocking {
        val items = "${server.url()}/sharing/rest/content/items"
        // 8 shl 20 is 8 × 1,048,576 = 8,388,608 bytes, and bytesRead is expected to stay below
        // that when the pause lands; toByte wraps, so the bytes cycle through 0 to 127 and then
        // -128 to -1.
        val size = 8L shl 20
        File(data, "items/11111111111111111111111111111111/data").writeBytes(ByteArray(size.toInt()) { it.toByte() })
        val file = File(data, "download")
        val task = ArcGISEnvironment.arcGISHttpClient.downloadWithTask("$items/11111111111111111111111111111111/data", file)
        task.start()
        // canPause is a flow; first { it } suspends until it emits true, bounded by 20 seconds.
        withTimeout(20_000) { task.canPause.first { it } }
        assertTrue(task.pause())
        // Status is read after a short delay so the pause has time to take effect before Paused is
        // asserted.
        delay(300)
        assertEquals(FileDownloadTask.Status.Paused, task.status.value)
        assertTrue(task.progress.value.bytesRead < size)
        // cancel is retried every 10 ms until it returns true, within 20 seconds.
        withTimeout(20_000) { while (!task.cancel()) delay(10) }
        assertTrue(task.result().isFailure)
        // After cancelling, no file is left at the target path.
        assertFalse(file.exists())
        // A file the portal does not have: it answers 404, and the download fails.
        val missing = ArcGISEnvironment.arcGISHttpClient.downloadWithTask("$items/11111111111111111111111111111111/info/none.png", file)
        missing.start()
        assertTrue(missing.result().isFailure)
    }

    /** The stand-in's portal, loaded, signed in with the surveyor's token. */
    private suspend fun surveyorPortal(): Portal {
        // The token is put in the store before load, so the Authenticated portal finds it by URL
        // without any challenge handler set.
        ArcGISEnvironment.authenticationManager.arcGISCredentialStore.add(
            TokenCredential.create(server.url(), "surveyor", "survey-pass").getOrThrow()
        )
        // apply returns the Portal itself once the load succeeded; a failed load throws from
        // getOrThrow.
        return Portal(server.url(), Portal.Connection.Authenticated).apply { load().getOrThrow() }
    }

    @Test
    fun itemsAreAddedAndMovedToAFolderOfTheirOwnerThatGoesWithThem() = runBlocking {
        val portal = surveyorPortal()
        val user = portal.user!!
        // The folder is created under the signed-in user; every item moved into it is later listed
        // there and deleted with it.
        val folder = user.createFolder("Surveys").getOrThrow()
        user.movePortalItem(PortalItem(portal, "11111111111111111111111111111111"), folder).getOrThrow()
        // An item by its id (as the upload queue opens a recording's map) loads from the portal.
        assertEquals(folder.folderId, PortalItem(portal, "11111111111111111111111111111111").apply { load().getOrThrow() }.folderId)
        // A new item's tags are sent with it: the item reloaded from the portal has them.
        val added = PortalItem(portal, PortalItemType.WebMap).apply { title = "Floor 2"; tags.add("survey"); tags.add("floor") }
        user.addPortalItem(added, PortalItemContentParameters.json("{}")).getOrThrow()
        // The item reloaded from the portal keeps the tag order: survey, then floor.
        assertEquals(listOf("survey", "floor"), PortalItem(portal, added.itemId).apply { load().getOrThrow() }.tags)
        // The assertion expects an empty list back after moving both the new item and the second
        // existing item.
        assertEquals(emptyList<Any>(), user.movePortalItems(listOf(added, PortalItem(portal, "22222222222222222222222222222222")), folder).getOrThrow())
        assertEquals(
            setOf("11111111111111111111111111111111", "22222222222222222222222222222222", added.itemId),
            user.fetchContentInFolder(folder.folderId).getOrThrow().map { it.itemId }.toSet()
        )
        // Deleting the folder deletes its items.
        user.deleteFolder(folder).getOrThrow()
        // After deleteFolder the user has no folders left, and the added item no longer loads.
        assertTrue(user.fetchContent().getOrThrow().folders.isEmpty())
        assertTrue(PortalItem(portal, added.itemId).load().isFailure)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun commentsRatingsAndRelatedItemsComeFromThePortal() = runBlocking {
        // Only a signed-in user comments.
        val anonymous = Portal(server.url()).apply { load().getOrThrow() }
        // The anonymous Portal loads without any credential, so addComment fails there.
        assertTrue(PortalItem(anonymous, "11111111111111111111111111111111").addComment("Anonymous").isFailure)
        val portal = surveyorPortal()
        val map = PortalItem(portal, "11111111111111111111111111111111")
        map.addComment("Floor 2 surveyed").getOrThrow()
        map.addComment("Floor 3 next").getOrThrow()
        // Comments come back in the order they were added, and commentCount reads 2 afterward.
        assertEquals(listOf("Floor 2 surveyed", "Floor 3 next"), map.fetchComments().getOrThrow().toList())
        assertEquals(2, map.commentCount)
        // A rating above 5 is given as 5; the item's count and average are the portal's.
        map.addRating(7f).getOrThrow()
        assertEquals(1, map.ratingCount)
        assertEquals(5f, map.averageRating)
        // The web map's service, and back from the service to the map.
        assertEquals(
            listOf("Survey recordings"),
            map.fetchRelatedItems(PortalItemRelationship.MapToService, PortalItemRelationshipDirection.Forward).getOrThrow().map { it.title }
        )
        val service = PortalItem(portal, "22222222222222222222222222222222")
        assertEquals(
            listOf("Office building indoor map"),
            service.fetchRelatedItems(PortalItemRelationship.MapToService, PortalItemRelationshipDirection.Reverse).getOrThrow().map { it.title }
        )
        // Renaming the relationship type in relationships.json from Map2Service to Area2Package
        // makes the same map-to-service link answer an AreaToPackage query instead.
        File(data, "relationships.json").writeText(File(data, "relationships.json").readText().replace("Map2Service", "Area2Package"))
        assertEquals(
            listOf("Survey recordings"),
            map.fetchRelatedItems(PortalItemRelationship.AreaToPackage, PortalItemRelationshipDirection.Forward).getOrThrow().map { it.title }
        )
        // A 9x4 WebP made by Android's encoder loads, 9x4 (graphics mode NATIVE: the default LEGACY encoder writes PNG for WEBP).
        File(data, "items/11111111111111111111111111111111/thumbnail/map.png").outputStream().use { Bitmap.createBitmap(9, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.WEBP_LOSSY, 80, it) }
        // The file is still named map.png while holding WebP bytes; the size is read from the
        // decoded bitmap, 9 wide and 4 high.
        assertEquals(listOf(9, 4), PortalItem(portal, map.itemId).apply { load().getOrThrow() }.thumbnail!!.apply { load().getOrThrow() }.image!!.bitmap.run { listOf(width, height) })
        // An animated WebP (VP8X with the animation flag, ANIM, one ANMF frame holding that picture's VP8 chunk) loads as its frame.
        val still = File(data, "items/11111111111111111111111111111111/thumbnail/map.png").readBytes()
        // le writes n little-endian in size bytes: le(300, 2) gives 44 then 1, since 300 is 1 ×
        // 256 + 44.
        val le = { n: Int, size: Int -> ByteArray(size) { (n shr 8 * it).toByte() } }
        // chunk builds a RIFF chunk: the four-character name, the body length as four
        // little-endian bytes, then the body.
        val chunk = { name: String, body: ByteArray -> name.toByteArray() + le(body.size, 4) + body }
        // Canvas and frame sizes are written as 8 and 3, one less than 9 by 4, as WebP headers
        // store them. "VP8 " is found with ISO-8859-1, which maps each byte to one character, so
        // the string index equals the byte offset to copy from.
        val frames = chunk("VP8X", byteArrayOf(2, 0, 0, 0) + le(8, 3) + le(3, 3)) + chunk("ANIM", ByteArray(6)) + chunk("ANMF", ByteArray(6) + le(8, 3) + le(3, 3) + le(100, 4) + still.copyOfRange(String(still, Charsets.ISO_8859_1).indexOf("VP8 "), still.size))
        // The RIFF size counts the four WEBP bytes plus every chunk, hence frames.size + 4.
        File(data, "items/11111111111111111111111111111111/thumbnail/map.png").writeBytes("RIFF".toByteArray() + le(frames.size + 4, 4) + "WEBP".toByteArray() + frames)
        assertEquals(listOf(9, 4), PortalItem(portal, map.itemId).apply { load().getOrThrow() }.thumbnail!!.apply { load().getOrThrow() }.image!!.bitmap.run { listOf(width, height) })
        // Restores the still picture so the next cases start from a valid WebP.
        File(data, "items/11111111111111111111111111111111/thumbnail/map.png").writeBytes(still)
        // A WebP whose header is whole but whose picture data is zeroed fails, as other bytes that are no image.
        File(data, "items/11111111111111111111111111111111/thumbnail/map.png").run { writeBytes(readBytes().also { it.fill(0, 30) }) }
        assertTrue(PortalItem(portal, map.itemId).apply { load().getOrThrow() }.thumbnail!!.load().isFailure)
        // A thumbnail that is no image, or that the portal lacks, fails to load.
        File(data, "items/11111111111111111111111111111111/thumbnail/map.png").writeText("no image")
        // The item itself still loads; only its thumbnail fails, here on text bytes and next on a
        // missing file.
        assertTrue(PortalItem(portal, map.itemId).apply { load().getOrThrow() }.thumbnail!!.load().isFailure)
        File(data, "items/11111111111111111111111111111111/thumbnail/map.png").delete()
        assertTrue(PortalItem(portal, map.itemId).apply { load().getOrThrow() }.thumbnail!!.load().isFailure)
    }

    @Test
    fun ownerUpdatesAnItemsPropertiesAndContent() = runBlocking {
        val portal = surveyorPortal()
        // Loaded before editing; the reloaded tags show the four existing ones kept, with 2026
        // appended.
        val map = PortalItem(portal, "11111111111111111111111111111111").apply { load().getOrThrow() }
        map.title = "Office building, 2nd edition"
        map.tags.add("2026")
        map.updateItemProperties().getOrThrow()
        val reloaded = PortalItem(portal, map.itemId).apply { load().getOrThrow() }
        assertEquals("Office building, 2nd edition", reloaded.title)
        assertEquals(listOf("IPS", "indoor", "office", "survey", "2026"), reloaded.tags)
        // The type name is unchanged by the property update.
        assertEquals("Web Map", reloaded.typeName)
        // An item in a folder is updated under its folder's path.
        val user = portal.user!!
        user.movePortalItem(map, user.createFolder("Maps").getOrThrow()).getOrThrow()
        // A fresh PortalItem is loaded after the move so it reads the item's new folder before
        // updateContent.
        PortalItem(portal, map.itemId).apply { load().getOrThrow() }
            .updateContent(PortalItemContentParameters.json("{\"operationalLayers\":[]}")).getOrThrow()
        // This local data shadows the data directory field for the rest of the test; it fetches
        // the item's content to show that updateContent replaced it.
        val data = Request.builder().url("${server.url()}/sharing/rest/content/items/${map.itemId}/data").build()
        assertEquals("{\"operationalLayers\":[]}", ArcGISEnvironment.arcGISHttpClient.execute(data).getOrThrow().use { it.body!!.string() })
    }

    @Test
    fun requestThroughInterceptorReachesThePortal() = runBlocking {
        val seen = mutableListOf<String>()
        ArcGISEnvironment.configureArcGISHttpClient {
            // Records each request's URL and passes the request on unchanged; a single entry means
            // the request went through the chain once.
            interceptor { chain -> chain.request().also { seen += it.url }.let(chain::proceed) }
        }
        val request = Request.builder().url("${server.url()}/sharing/rest/portals/self").addParameter("f", "json").build()
        val body = ArcGISEnvironment.arcGISHttpClient.execute(request).getOrThrow().use { it.body!!.string() }
        assertEquals("Field survey portal", JSONObject(body).getString("name"))
        assertEquals(1, seen.size)
    }

    @Test
    fun formPostRewrittenByAnInterceptorKeepsTheQueryOfItsUrl() = runBlocking {
        // The token is fetched directly and put in the URL query, not in the credential store, so
        // only the query identifies the user on the POST.
        val token = TokenCredential.create(server.url(), "surveyor", "survey-pass").getOrThrow().getTokenInfo().getOrThrow().accessToken
        ArcGISEnvironment.configureArcGISHttpClient {
            // Rebuilding through newBuilder must carry the URL query over to the sent request, or
            // the portal would not return the username.
            interceptor { chain -> chain.proceed(chain.request().newBuilder().build()) }
        }
        val self = Request.builder().url("${server.url()}/sharing/rest/community/self?token=$token").addParameter("f", "json").post().build()
        assertEquals("surveyor", JSONObject(ArcGISEnvironment.arcGISHttpClient.execute(self).getOrThrow().use { it.body!!.string() }).getString("username"))
    }

    @Test
    fun groupLoadCancelledInFlightFailsAndLoadsOnRetry() = runBlocking {
        val group = PortalGroup(Portal(server.url()), "a1b2c3d4e5f60718293a4b5c6d7e8f90")
        ArcGISEnvironment.configureArcGISHttpClient {
            // Sleeps 200 ms, then cancels the group's load from inside the interceptor, so the
            // cancel lands while the request is in flight.
            interceptor { chain -> Thread.sleep(200); group.cancelLoad(); chain.proceed(chain.request()) }
        }
        assertTrue(withTimeout(10_000) { group.load() }.isFailure)
        assertTrue(group.loadStatus.value is LoadStatus.FailedToLoad)
        // The client is rebuilt without that interceptor before retrying; otherwise retryLoad
        // would be cancelled the same way.
        ArcGISEnvironment.configureArcGISHttpClient()
        group.retryLoad().getOrThrow()
        assertEquals("Indoor surveys", group.title)
    }

    @Test
    fun requestRewrittenByAnInterceptorIsTheOneSent() = runBlocking {
        var prompts = 0
        ArcGISEnvironment.authenticationManager.networkAuthenticationChallengeHandler =
            NetworkAuthenticationChallengeHandler { prompts++; NetworkAuthenticationChallengeResponse.Cancel }
        // The Basic scheme's value: name and password joined by a colon, then Base64-encoded.
        val authorization = "Basic " + java.util.Base64.getEncoder().encodeToString("surveyor:survey-pass".toByteArray())
        ArcGISEnvironment.configureArcGISHttpClient {
            interceptor { chain -> chain.proceed(chain.request().newBuilder().addHeader("Authorization", authorization).build()) }
        }
        val request = Request.builder().url("${server.url()}/basic/sharing/rest/portals/self").addParameter("f", "json").build()
        assertEquals(200, ArcGISEnvironment.arcGISHttpClient.execute(request).getOrThrow().use { it.code })
        // With the header added by the interceptor the server answers 200 without a challenge, so
        // the handler, which would cancel, is never called.
        assertEquals(0, prompts)
    }

    @Test
    fun basicChallengeIsAnsweredOnceThenFromTheStore() = runBlocking {
        var prompts = 0
        ArcGISEnvironment.authenticationManager.networkAuthenticationChallengeHandler =
            NetworkAuthenticationChallengeHandler {
                prompts++
                NetworkAuthenticationChallengeResponse.ContinueWithCredential(PasswordCredential("surveyor", "survey-pass"))
            }
        val request = Request.builder().url("${server.url()}/basic/sharing/rest/portals/self").addParameter("f", "json").build()
        // Two identical requests: the first raises the challenge and the second is answered from
        // the credential store, so prompts ends at 1.
        repeat(2) {
            val response = ArcGISEnvironment.arcGISHttpClient.execute(request).getOrThrow()
            response.use { assertEquals(200, it.code) }
        }
        assertEquals(1, prompts)
    }

    @Test
    fun wrongBasicPasswordFailsAfterTheRetries() = runBlocking {
        ArcGISEnvironment.authenticationManager.networkAuthenticationChallengeHandler =
            NetworkAuthenticationChallengeHandler {
                // Every prompt gets the same wrong password; execute must still return, and it
                // returns a failure.
                NetworkAuthenticationChallengeResponse.ContinueWithCredential(PasswordCredential("surveyor", "wrong"))
            }
        val request = Request.builder().url("${server.url()}/basic/sharing/rest/portals/self").build()
        assertTrue(ArcGISEnvironment.arcGISHttpClient.execute(request).isFailure)
    }

    @Test
    fun declinedBasicChallengeFailsAsTheHandlerAnswered() = runBlocking {
        val manager = ArcGISEnvironment.authenticationManager
        val request = Request.builder().url("${server.url()}/basic/sharing/rest/portals/self").build()
        manager.networkAuthenticationChallengeHandler =
            NetworkAuthenticationChallengeHandler { NetworkAuthenticationChallengeResponse.Cancel }
        // The network interceptor hands its failures to OkHttp as the cause of an IOException; a
        // declined sign-in comes back from the core as its cancel error.
        val cancelled = ArcGISEnvironment.arcGISHttpClient.execute(request).exceptionOrNull()
        // The exception text is the assertion message, so a failure shows what came back.
        assertTrue("$cancelled", cancelled is OperationCancelledException)
        val refusal = IllegalStateException("no sign-in dialog")
        manager.networkAuthenticationChallengeHandler = NetworkAuthenticationChallengeHandler { throw refusal }
        // A handler that throws passes that same exception instance through as the cause of the
        // failure.
        assertSame(refusal, ArcGISEnvironment.arcGISHttpClient.execute(request).exceptionOrNull()?.cause)
    }

    @Test
    fun itemDataDownloadsToAFile() = runBlocking {
        val items = "${server.url()}/sharing/rest/content/items"
        val file = File.createTempFile("item", ".data")
        val task = ArcGISEnvironment.arcGISHttpClient.downloadWithTask("$items/11111111111111111111111111111111/data", file)
        task.start()
        task.result().getOrThrow()
        // Compares byte for byte with the resource the served item data comes from; bytesRead ends
        // equal to the file length.
        assertArrayEquals(javaClass.getResource("/portal/items/11111111111111111111111111111111/data")!!.readBytes(), file.readBytes())
        assertEquals(file.length(), task.progress.value.bytesRead)
        // Behind basic authentication, with the sign-in declined, the download fails.
        ArcGISEnvironment.authenticationManager.networkAuthenticationChallengeHandler =
            NetworkAuthenticationChallengeHandler { NetworkAuthenticationChallengeResponse.Cancel }
        val secured = "${server.url()}/basic/sharing/rest/content/items/11111111111111111111111111111111/data"
        // Same target file; the /basic path puts the download behind basic authentication, which
        // the handler declines.
        assertTrue(ArcGISEnvironment.arcGISHttpClient.downloadWithTask(secured, file).apply { start() }.result().isFailure)
    }

    @Test
    fun tokenCredentialIsFoundAgainByPortalUrl() = runBlocking {
        val store = ArcGISEnvironment.authenticationManager.arcGISCredentialStore
        val credential = TokenCredential.create(server.url(), "surveyor", "survey-pass").getOrThrow()
        store.add(credential)
        // MainActivity.resumeSession looks the last portal's credential up this way.
        assertEquals("surveyor", store.getCredential(server.url())?.username)
        // Nothing was stored for any other URL, so the lookup gives null.
        assertNull(store.getCredential("http://portal.invalid"))
    }

    @Test
    fun wrongPasswordGivesNoTokenCredential() = runBlocking {
        // create fails on a wrong password instead of returning a credential.
        assertTrue(TokenCredential.create(server.url(), "surveyor", "wrong").isFailure)
    }

    @Test
    fun signedInPortalNeedsACredentialAnonymousOneHasNoUser() = runBlocking {
        // Without a stored credential or challenge handler, the authenticated load fails; the
        // anonymous load succeeds with a null user.
        assertTrue(Portal(server.url(), Portal.Connection.Authenticated).load().isFailure)
        val anonymous = Portal(server.url())
        anonymous.load().getOrThrow()
        assertNull(anonymous.user)
    }

    @Test
    fun portalLoadsItsUserAndFindsItsItems() = runBlocking {
        val portal = surveyorPortal()
        assertEquals("surveyor", portal.user?.username)
        val found = portal.findItems(PortalQueryParameters("tags:survey")).getOrThrow()
        // The private recordings service is found only by its signed-in owner.
        assertEquals(setOf("Office building indoor map", "Survey recordings"), found.results.map { it.title }.toSet())
        // The private item loads with the signed-in user's token; one the portal doesn't have fails to load.
        assertEquals("Survey recordings", PortalItem(portal, "22222222222222222222222222222222").apply { load().getOrThrow() }.title)
        assertTrue(PortalItem(portal, "00000000000000000000000000000000").load().isFailure)
        // An empty query is the harmless mistake: the portal refuses it and the search fails.
        assertTrue(portal.findItems(PortalQueryParameters("")).isFailure)
        // portalInfo is filled once the portal has loaded.
        assertNotNull(portal.portalInfo)
    }

    @Test
    fun addingToFavoritesLeavesTheItemsAccess() = runBlocking {
        val portal = surveyorPortal()
        // Pairs each item with the access it already has; adding it to favorites must leave item 1
        // public and item 2 private.
        for ((id, access) in listOf("11111111111111111111111111111111" to PortalAccess.Public, "22222222222222222222222222222222" to PortalAccess.Private)) {
            portal.user!!.addToFavorites(PortalItem(portal, id).apply { load().getOrThrow() }).getOrThrow()
            assertEquals(access, PortalItem(portal, id).apply { load().getOrThrow() }.access)
        }
    }

    @Test
    fun searchFollowsItsPagesAndKeepsToTheOrganization() = runBlocking {
        ArcGISEnvironment.authenticationManager.arcGISCredentialStore.add(
            TokenCredential.create(server.url(), "surveyor", "survey-pass").getOrThrow()
        )
        // This portal is not loaded before findItems; the stored token is still what finds the
        // private service.
        val portal = Portal(server.url(), Portal.Connection.Authenticated)
        // limit 1 splits the two matches over two pages; the first page's nextQueryParameters
        // fetches the second, which has none of its own.
        val first = portal.findItems(PortalQueryParameters("tags:survey").apply { limit = 1 }).getOrThrow()
        val second = portal.findItems(first.nextQueryParameters!!).getOrThrow()
        assertEquals(2, first.totalResults)
        assertNull(second.nextQueryParameters)
        assertEquals(setOf("Office building indoor map", "Survey recordings"), (first.results + second.results).map { it.title }.toSet())
        // PortalRepository's form: web maps of an owner, in the portal's organization only.
        val maps = PortalQueryParameters.items(listOf(PortalItemType.WebMap), owner = "surveyor", query = "tags:survey")
        // searchPublic false keeps the search within the organization; with owner surveyor, the
        // web map type and the survey tag, only the indoor map matches, not the recordings
        // service.
        assertEquals(listOf("Office building indoor map"), portal.findItems(maps.apply { searchPublic = false }).getOrThrow().results.map { it.title })
    }
}
