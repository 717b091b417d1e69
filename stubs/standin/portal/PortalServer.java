/*
 * Stand-in for the portal that the app signs in to (sign-in, portal info, users and their content and folders,
 * groups with their users and items, item search, item data and thumbnails, token generation, application
 * tokens, adding, moving, sharing, updating and deleting items, their comments, ratings and related items): a small
 * HTTP server on a loopback port (JDK com.sun.net.httpserver) answering the portal's REST paths from the data files in
 * a directory that it reads and writes: portal.json, users.json, groups.json, items.json, apps.json, relationships.json
 * and items/<id>/{data,<thumbnail path>,comments.json,ratings.json}. Paths under /basic/ are the same portal behind HTTP basic
 * authentication (network credentials: the users' names and passwords); there the network user is
 * the signed-in user unless a token names one.
 * Feature services (see service): /server/rest/services/<service>/FeatureServer/<layer> answers from
 * services/<service>/FeatureServer/<layer>.json (layer info with its features and their attachments):
 * layer info, query, applyEdits (adds with new object ids, updates, deletes, attachment adds), attachments and their deletes.
 * Any other service path (a service's own info, e.g. <service>/GeocodeServer, a task's info, <service>/UtilityNetworkServer/
 * queryDataElements) answers with services/<path>.json.
 * Start: main(dataDir), or the system property portal.data, prints the portal URL.
 */
package standin.portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class PortalServer implements AutoCloseable {
	private static final String REST = "/sharing/rest";
	private static final String SERVICES = "/server/rest/services/";
	private final Path dir;
	private final HttpServer server;
	/** Tokens handed out by generateToken: token -> user name. */
	private final Map<String, String> tokens = new LinkedHashMap<>();
	/** OAuth authorization codes given out by oauth2/authorize, with their users. */
	private final Map<String, String> codes = new LinkedHashMap<>();

	private PortalServer(Path dir) throws IOException {
		this.dir = dir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Serves the portal whose data files are in dir, on a free loopback port. */
	public static PortalServer start(Path dir) throws IOException {
		return new PortalServer(dir);
	}

	/** The portal URL, e.g. for the sign-in screen or the portal setting. */
	public String url() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	@Override
	public void close() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		PortalServer server = start(Paths.get(args.length > 0 ? args[0] : System.getProperty("portal.data", ".")));
		System.out.println(server.url());
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = params(exchange);
			String networkUser = null;
			if (path.equals("/basic") || path.startsWith("/basic/")) {
				networkUser = basicUser(exchange);
				if (networkUser == null) {
					exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"portal\"");
					send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
					return;
				}
				path = path.substring("/basic".length());
			}
			if (path.startsWith(SERVICES)) {
				// Feature and other service paths are answered before any token or basic
				// credentials are looked at, so every layer file here is read and edited without
				// signing in, whereas a secured feature service asks for a token.
				service(exchange, path.substring(SERVICES.length()).split("/"), params);
				return;
			}
			if (!path.startsWith(REST)) {
				error(exchange, 404, "Not found: " + path);
				return;
			}
			route(exchange, path.substring(REST.length()), params, networkUser);
		} catch (BadRequest e) {
			error(exchange, 400, e.getMessage());
		} catch (RuntimeException e) {
			error(exchange, 500, String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	/** networkUser: the user that basic authentication identified (the web tier's user), else null. */
	private void route(HttpExchange exchange, String path, Map<String, String> params, String networkUser) throws IOException {
		String tokenUser = tokenUser(exchange, params);
		String user = tokenUser != null ? tokenUser : networkUser;
		String[] parts = path.split("/");
		if (path.equals("/generateToken")) {
			JsonObject account = account(params.get("username"));
			boolean networkToken = networkUser != null && networkUser.equals(params.get("username"));
			if (!networkToken && (account == null || !account.get("password").getAsString().equals(params.get("password")))) {
				error(exchange, 400, "Unable to generate token.");
				return;
			}
			String token = UUID.randomUUID().toString();
			tokens.put(token, params.get("username"));
			JsonObject result = new JsonObject();
			result.addProperty("token", token);
			// The expiry is only reported: tokenUser never checks it, so a token handed out here
			// keeps working until the server stops, whereas the portal refuses an expired token.
			int minutes = params.containsKey("expiration") ? Integer.parseInt(params.get("expiration")) : 60;
			result.addProperty("expires", System.currentTimeMillis() + minutes * 60_000L);
			result.addProperty("ssl", false);
			json(exchange, result);
		} else if (path.equals("/portals/self") || path.equals("/portals/self/") || path.equals("/info")) {
			JsonObject portal = read("portal.json").getAsJsonObject();
			if (user != null) {
				portal.add("user", publicUser(account(user)));
			}
			json(exchange, portal);
		} else if (path.equals("/community/self")) {
			if (user == null) {
				error(exchange, 499, "Token Required");
				return;
			}
			json(exchange, publicUser(account(user)));
		} else if (parts.length == 4 && path.startsWith("/community/users/")) {
			JsonObject account = account(parts[3]);
			if (account == null) {
				error(exchange, 400, "User not found");
				return;
			}
			json(exchange, publicUser(account));
		} else if (path.equals("/community/groups")) {
			json(exchange, search(read("groups.json").getAsJsonArray(), params, user, null));
		} else if (parts.length == 5 && path.startsWith("/community/groups/") && parts[4].equals("users")) {
			groupUsers(exchange, parts[3]);
		} else if (parts.length == 5 && path.startsWith("/content/groups/") && parts[4].equals("search")) {
			json(exchange, search(read("items.json").getAsJsonArray(), params, user, parts[3]));
		} else if (parts.length == 4 && path.startsWith("/community/groups/")) {
			JsonObject group = find(read("groups.json").getAsJsonArray(), parts[3]);
			if (group == null) {
				error(exchange, 400, "Group not found");
				return;
			}
			json(exchange, group);
		} else if (path.equals("/search")) {
			json(exchange, search(read("items.json").getAsJsonArray(), params, user, null));
		} else if (parts.length == 5 && path.startsWith("/content/items/") && parts[4].matches("comments|addComment|addRating|relatedItems")) {
			itemFeedback(exchange, parts[3], parts[4], params, user);
		} else if ((parts.length == 7 || parts.length == 8) && path.startsWith("/content/users/") && parts[parts.length - 3].equals("items")
				&& parts[parts.length - 1].equals("update")) {
			updateItem(exchange, parts[3], parts[parts.length - 2], params, user);
		} else if (parts.length >= 4 && path.startsWith("/content/items/")) {
			item(exchange, parts, params, user);
		} else if ((parts.length == 5 || parts.length == 6) && path.startsWith("/content/users/") && parts[parts.length - 1].equals("addItem")) {
			addItem(exchange, parts[3], parts.length == 6 ? parts[4] : null, params, user);
		} else if ((parts.length == 6 || parts.length == 7) && path.startsWith("/content/users/") && parts[4].equals("items") && !parts[parts.length - 1].equals("move")) {
			// An owner's item: its sharing, or share, unshare and delete as under content/items.
			item(exchange, ("/content/items/" + parts[5] + (parts.length == 7 ? "/" + parts[6] : "/sharing")).split("/"), params, user);
		} else if ((parts.length == 4 || parts.length == 5) && path.startsWith("/content/users/") && !parts[parts.length - 1].matches("createFolder|moveItems")) {
			userItems(exchange, parts[3], parts.length == 5 ? parts[4] : null, user);
		} else if (path.startsWith("/oauth2/")) {
			oauth2(exchange, path, params);
		} else if (parts.length >= 5 && path.startsWith("/content/users/") && parts[parts.length - 1].matches("createFolder|moveItems|move|delete")) {
			userContent(exchange, parts, params, user);
		} else {
			error(exchange, 404, "Not found: " + path);
		}
	}

	/**
	 * OAuth sign-in: oauth2/authorize signs the user in (the browser's login, here basic credentials)
	 * and redirects to redirect_uri with a code for that user; oauth2/token exchanges the code for an
	 * access token, or gives a registered application (apps.json: client_id, client_secret) its token.
	 */
	private void oauth2(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
		if (path.equals("/oauth2/authorize") && params.containsKey("client_id") && params.containsKey("redirect_uri")) {
			String user = basicUser(exchange);
			if (user == null) {
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"portal\"");
				send(exchange, 401, "text/plain", "Sign in".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String code = UUID.randomUUID().toString();
			codes.put(code, user);
			// The redirect carries only the code. A state parameter is not passed back, and
			// neither client_id nor redirect_uri is checked against apps.json. An OAuth 2.0
			// authorization server returns the state it was given and redirects only to a
			// registered URI.
			exchange.getResponseHeaders().set("Location", params.get("redirect_uri") + "?code=" + code);
			send(exchange, 302, "text/plain", new byte[0]);
		} else if (path.equals("/oauth2/token") && "authorization_code".equals(params.get("grant_type"))) {
			String user = codes.remove(params.getOrDefault("code", ""));
			if (user == null) {
				error(exchange, 400, "Invalid authorization code");
				return;
			}
			String token = UUID.randomUUID().toString();
			tokens.put(token, user);
			JsonObject result = new JsonObject();
			result.addProperty("access_token", token);
			// expires_in is only reported here; the token goes on working after it, as tokens from
			// generateToken do.
			result.addProperty("expires_in", 1800);
			result.addProperty("username", user);
			// Nothing here redeems this refresh token: a refresh_token grant falls through to the
			// invalid-request error below, where the portal would give a new access token for it.
			result.addProperty("refresh_token", UUID.randomUUID().toString());
			result.addProperty("ssl", false);
			json(exchange, result);
		} else if (path.equals("/oauth2/token") && "client_credentials".equals(params.get("grant_type"))) {
			JsonObject app = null;
			for (JsonElement element : Files.isRegularFile(dir.resolve("apps.json")) ? read("apps.json").getAsJsonArray() : new JsonArray()) {
				if (element.getAsJsonObject().get("client_id").getAsString().equals(params.get("client_id"))) {
					app = element.getAsJsonObject();
				}
			}
			if (app == null || !app.get("client_secret").getAsString().equals(params.get("client_secret"))) {
				error(exchange, 400, "Invalid client_id or client_secret");
				return;
			}
			// An application's token acts for no user: it reads what anyone may.
			String token = UUID.randomUUID().toString();
			// The null user makes this token act exactly like an unknown token in tokenUser, so an
			// application's token reaches only public items here.
			tokens.put(token, null);
			int minutes = params.containsKey("expiration") ? Integer.parseInt(params.get("expiration")) : 120;
			JsonObject result = new JsonObject();
			result.addProperty("access_token", token);
			result.addProperty("expires_in", minutes * 60);
			json(exchange, result);
		} else {
			error(exchange, 400, "Invalid OAuth request");
		}
	}

	/**
	 * A user's folders (createFolder, <folder>/delete with the folder's items; kept in the user's "folders"
	 * in users.json) and moving one of the user's items (items/<id>/move) or several (moveItems, items: their
	 * ids joined by commas, each with its own result) to a folder (folder "/" for the root).
	 */
	private void userContent(HttpExchange exchange, String[] parts, Map<String, String> params, String user) throws IOException {
		if (user == null || !user.equals(parts[3])) {
			error(exchange, 403, "You do not have permissions to access this resource or perform this operation.");
			return;
		}
		JsonArray users = read("users.json").getAsJsonArray();
		JsonObject account = null;
		for (JsonElement element : users) {
			if (element.getAsJsonObject().get("username").getAsString().equals(user)) {
				account = element.getAsJsonObject();
			}
		}
		if (!account.has("folders")) {
			account.add("folders", new JsonArray());
		}
		JsonArray folders = account.getAsJsonArray("folders");
		JsonObject result = new JsonObject();
		if (parts[parts.length - 1].equals("createFolder")) {
			JsonObject folder = new JsonObject();
			folder.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
			folder.addProperty("title", params.get("title"));
			folder.addProperty("username", user);
			folder.addProperty("created", System.currentTimeMillis());
			folders.add(folder);
			write("users.json", users);
			result.addProperty("success", true);
			result.add("folder", folder);
			json(exchange, result);
			return;
		}
		JsonArray items = read("items.json").getAsJsonArray();
		if (parts[parts.length - 1].equals("delete")) {
			JsonObject folder = find(folders, parts[parts.length - 2]);
			if (folder == null) {
				error(exchange, 400, "Folder does not exist or is inaccessible.");
				return;
			}
			folders.remove(folder);
			write("users.json", users);
			items.asList().removeIf(item -> folder.get("id").equals(item.getAsJsonObject().get("ownerFolder")));
			write("items.json", items);
			result.addProperty("success", true);
			result.add("folder", folder);
			json(exchange, result);
			return;
		}
		String folder = params.getOrDefault("folder", "/");
		if (!folder.equals("/") && find(folders, folder) == null) {
			error(exchange, 400, "Item or folder does not exist or is inaccessible.");
			return;
		}
		if (parts[parts.length - 1].equals("moveItems")) {
			JsonArray results = new JsonArray();
			for (String id : params.getOrDefault("items", "").split(",")) {
				if (!id.isEmpty()) {
					JsonObject moved = new JsonObject();
					moved.addProperty("itemId", id);
					moved.addProperty("success", move(items, id, folder, user));
					if (!moved.get("success").getAsBoolean()) {
						JsonObject error = new JsonObject();
						error.addProperty("code", 400);
						error.addProperty("message", "Item does not exist or is inaccessible.");
						moved.add("error", error);
					}
					results.add(moved);
				}
			}
			write("items.json", items);
			result.add("results", results);
			json(exchange, result);
			return;
		}
		JsonObject item = find(items, parts[parts.length - 2]);
		if (!move(items, parts[parts.length - 2], folder, user)) {
			error(exchange, 400, "Item or folder does not exist or is inaccessible.");
			return;
		}
		write("items.json", items);
		result.addProperty("success", true);
		result.addProperty("itemId", item.get("id").getAsString());
		result.addProperty("owner", user);
		result.addProperty("folder", folder);
		json(exchange, result);
	}

	/** Puts the user's item in the folder ("/" for the root); false for an item that isn't the user's. */
	private static boolean move(JsonArray items, String id, String folder, String user) {
		JsonObject item = find(items, id);
		if (item == null || !user.equals(item.get("owner").getAsString())) {
			return false;
		}
		item.add("ownerFolder", folder.equals("/") ? JsonNull.INSTANCE : new JsonPrimitive(folder));
		return true;
	}

	private void item(HttpExchange exchange, String[] parts, Map<String, String> params, String user) throws IOException {
		JsonArray items = read("items.json").getAsJsonArray();
		JsonObject item = find(items, parts[3]);
		if (item == null || !visible(item, user)) {
			error(exchange, 400, "Item does not exist or is inaccessible.");
			return;
		}
		Path files = dir.resolve("items").resolve(parts[3]);
		if (parts.length == 4) {
			json(exchange, item);
		} else if (parts[4].equals("data")) {
			file(exchange, files.resolve("data"), "application/octet-stream");
		} else if (parts[4].equals("info") && parts.length > 5) {
			file(exchange, files.resolve(String.join("/", Arrays.copyOfRange(parts, 5, parts.length))), "image/png");
		} else if (parts[4].equals("groups")) {
			// The groups that the item is shared with: those the user owns, those the user joined, the others.
			JsonObject result = new JsonObject();
			for (String kind : new String[] {"admin", "member", "other"}) {
				result.add(kind, new JsonArray());
			}
			for (JsonElement element : read("groups.json").getAsJsonArray()) {
				JsonObject group = element.getAsJsonObject();
				if (item.has("groups") && item.getAsJsonArray("groups").contains(group.get("id"))) {
					String kind = user != null && group.get("owner").getAsString().equals(user) ? "admin" : user != null && member(account(user), group) ? "member" : "other";
					result.getAsJsonArray(kind).add(group);
				}
			}
			json(exchange, result);
		} else if (parts[4].equals("sharing")) {
			JsonObject sharing = new JsonObject();
			sharing.add("access", item.has("access") ? item.get("access") : new JsonPrimitive("public"));
			sharing.add("groups", item.has("groups") ? item.get("groups") : new JsonArray());
			JsonObject result = new JsonObject();
			result.add("item", item);
			result.add("sharing", sharing);
			json(exchange, result);
		} else if (parts[4].equals("share") || parts[4].equals("unshare")) {
			share(exchange, items, item, parts[4].equals("share"), params, user);
		} else if (parts[4].equals("delete")) {
			if (user == null || !user.equals(item.get("owner").getAsString())) {
				error(exchange, 403, "You do not have permissions to access this resource or perform this operation.");
				return;
			}
			items.remove(item);
			write("items.json", items);
			JsonObject result = new JsonObject();
			result.addProperty("success", true);
			result.addProperty("itemId", parts[3]);
			json(exchange, result);
		} else {
			error(exchange, 404, "Not found: " + parts[4]);
		}
	}

	/**
	 * An item's comments (items/<id>/comments.json; addComment adds the signed-in user's, the item's numComments follows),
	 * ratings (items/<id>/ratings.json, one a user, a new one replacing the user's; the item's numRatings and avgRating
	 * follow) and related items: relatedItems gives the visible items that relationships.json (originItemId,
	 * destItemId, relationshipType) relates to the item by one of relationshipTypes (comma-separated), forward (the
	 * item is the origin) or reverse (the item is the destination).
	 */
	private void itemFeedback(HttpExchange exchange, String id, String operation, Map<String, String> params, String user) throws IOException {
		JsonArray items = read("items.json").getAsJsonArray();
		JsonObject item = find(items, id);
		if (item == null || !visible(item, user)) {
			error(exchange, 400, "Item does not exist or is inaccessible.");
			return;
		}
		if (operation.equals("relatedItems")) {
			List<String> types = Arrays.asList(params.getOrDefault("relationshipTypes", "").split(","));
			boolean forward = !"reverse".equals(params.get("direction"));
			JsonArray related = new JsonArray();
			for (JsonElement element : Files.isRegularFile(dir.resolve("relationships.json")) ? read("relationships.json").getAsJsonArray() : new JsonArray()) {
				JsonObject relationship = element.getAsJsonObject();
				JsonObject other = find(items, relationship.get(forward ? "destItemId" : "originItemId").getAsString());
				if (relationship.get(forward ? "originItemId" : "destItemId").getAsString().equals(id)
						&& types.contains(relationship.get("relationshipType").getAsString()) && other != null && visible(other, user)) {
					related.add(other);
				}
			}
			JsonObject result = new JsonObject();
			result.addProperty("total", related.size());
			result.add("relatedItems", related);
			json(exchange, result);
			return;
		}
		Path files = dir.resolve("items").resolve(id);
		String comments = "items/" + id + "/comments.json";
		if (operation.equals("comments")) {
			JsonObject result = new JsonObject();
			result.add("comments", Files.isRegularFile(dir.resolve(comments)) ? read(comments) : new JsonArray());
			json(exchange, result);
			return;
		}
		if (user == null) {
			error(exchange, 403, "You do not have permissions to access this resource or perform this operation.");
			return;
		}
		Files.createDirectories(files);
		JsonObject result = new JsonObject();
		if (operation.equals("addComment")) {
			JsonArray list = Files.isRegularFile(dir.resolve(comments)) ? read(comments).getAsJsonArray() : new JsonArray();
			JsonObject comment = new JsonObject();
			comment.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
			comment.addProperty("owner", user);
			comment.addProperty("comment", params.getOrDefault("comment", ""));
			comment.addProperty("created", System.currentTimeMillis());
			list.add(comment);
			write(comments, list);
			item.addProperty("numComments", list.size());
			result.add("commentId", comment.get("id"));
		} else {
			String ratings = "items/" + id + "/ratings.json";
			JsonObject byUser = Files.isRegularFile(dir.resolve(ratings)) ? read(ratings).getAsJsonObject() : new JsonObject();
			byUser.addProperty(user, Float.parseFloat(params.getOrDefault("rating", "")));
			write(ratings, byUser);
			double sum = 0;
			for (Map.Entry<String, JsonElement> rating : byUser.entrySet()) {
				sum += rating.getValue().getAsDouble();
			}
			item.addProperty("numRatings", byUser.size());
			item.addProperty("avgRating", sum / byUser.size());
		}
		write("items.json", items);
		result.addProperty("success", true);
		result.addProperty("id", id);
		json(exchange, result);
	}

	/**
	 * The owner's update of an item (content/users/<owner>[/<folder>]/items/<id>/update): the fields sent (title, type,
	 * tags, snippet, description, url) replace the item's, and text or a file its data.
	 */
	private void updateItem(HttpExchange exchange, String owner, String id, Map<String, String> params, String user) throws IOException {
		JsonArray items = read("items.json").getAsJsonArray();
		JsonObject item = find(items, id);
		if (item == null || !visible(item, user)) {
			error(exchange, 400, "Item does not exist or is inaccessible.");
			return;
		}
		if (user == null || !user.equals(owner) || !owner.equals(item.get("owner").getAsString())) {
			error(exchange, 403, "You do not have permissions to access this resource or perform this operation.");
			return;
		}
		for (String name : new String[] {"title", "type", "snippet", "description", "url"}) {
			if (params.containsKey(name)) {
				item.addProperty(name, params.get(name));
			}
		}
		if (params.containsKey("tags")) {
			JsonArray tags = new JsonArray();
			Arrays.stream(params.get("tags").split(",")).filter(tag -> !tag.isEmpty()).forEach(tags::add);
			item.add("tags", tags);
		}
		item.addProperty("modified", System.currentTimeMillis());
		write("items.json", items);
		writeData(id, params);
		JsonObject result = new JsonObject();
		result.addProperty("success", true);
		result.addProperty("id", id);
		json(exchange, result);
	}

	/**
	 * Shares an item with (or unshares it from) the groups named in the groups parameter: the item keeps
	 * the ids of its groups in its "groups" field. The signed-in user must be a member (or the owner) of a
	 * group; the others are answered as not shared with. The owner's share that names everyone or org sets
	 * the item's access (public, org, else shared or private by its groups).
	 */
	private void share(HttpExchange exchange, JsonArray items, JsonObject item, boolean share, Map<String, String> params, String user) throws IOException {
		if (user == null) {
			error(exchange, 403, "You do not have permissions to access this resource or perform this operation.");
			return;
		}
		JsonArray itemGroups = item.has("groups") ? item.getAsJsonArray("groups") : new JsonArray();
		JsonArray refused = new JsonArray();
		for (String id : params.getOrDefault("groups", "").split(",")) {
			if (id.isEmpty()) {
				continue;
			}
			JsonObject group = find(read("groups.json").getAsJsonArray(), id);
			if (group == null || !member(account(user), group)) {
				refused.add(id);
			} else if (share && !itemGroups.contains(group.get("id"))) {
				itemGroups.add(id);
			} else if (!share) {
				itemGroups.remove(group.get("id"));
			}
		}
		item.add("groups", itemGroups);
		if (share && user.equals(item.get("owner").getAsString()) && (params.containsKey("everyone") || params.containsKey("org"))) {
			item.addProperty("access", "true".equals(params.get("everyone")) ? "public" : "true".equals(params.get("org")) ? "org"
					: itemGroups.size() > 0 ? "shared" : "private");
		}
		write("items.json", items);
		JsonObject result = new JsonObject();
		result.add(share ? "notSharedWith" : "notUnsharedFrom", refused);
		result.addProperty("itemId", item.get("id").getAsString());
		json(exchange, result);
	}

	private static boolean member(JsonObject account, JsonObject group) {
		if (group.get("owner").getAsString().equals(account.get("username").getAsString())) {
			return true;
		}
		for (JsonElement joined : account.has("groups") ? account.getAsJsonArray("groups") : new JsonArray()) {
			if (joined.getAsJsonObject().get("id").equals(group.get("id"))) {
				return true;
			}
		}
		return false;
	}

	/** The items of a user (root: those in no folder, with the user's folders), or of one of the user's folders. */
	private void userItems(HttpExchange exchange, String owner, String folder, String user) throws IOException {
		JsonObject account = account(owner);
		if (user == null || !user.equals(owner) || account == null) {
			error(exchange, 403, "You do not have permissions to access this resource or perform this operation.");
			return;
		}
		JsonArray folders = account.has("folders") ? account.getAsJsonArray("folders") : new JsonArray();
		if (folder != null && find(folders, folder) == null) {
			error(exchange, 400, "Folder does not exist or is inaccessible.");
			return;
		}
		JsonArray found = new JsonArray();
		for (JsonElement element : read("items.json").getAsJsonArray()) {
			JsonObject item = element.getAsJsonObject();
			JsonElement in = item.get("ownerFolder");
			if (owner.equals(item.get("owner").getAsString()) && (in == null || in.isJsonNull() ? folder == null : in.getAsString().equals(folder))) {
				found.add(item);
			}
		}
		JsonObject result = new JsonObject();
		result.addProperty("username", owner);
		result.addProperty("total", found.size());
		result.add("items", found);
		if (folder == null) {
			result.add("folders", folders);
		} else {
			result.add("currentFolder", find(folders, folder));
		}
		json(exchange, result);
	}

	/** A group's owner, admins (the owner) and members (users.json accounts that joined it). */
	private void groupUsers(HttpExchange exchange, String id) throws IOException {
		JsonObject group = find(read("groups.json").getAsJsonArray(), id);
		if (group == null) {
			error(exchange, 400, "Group not found");
			return;
		}
		JsonArray users = new JsonArray();
		for (JsonElement element : read("users.json").getAsJsonArray()) {
			JsonObject account = element.getAsJsonObject();
			if (!account.get("username").equals(group.get("owner")) && member(account, group)) {
				users.add(account.get("username"));
			}
		}
		JsonArray admins = new JsonArray();
		admins.add(group.get("owner"));
		JsonObject result = new JsonObject();
		result.add("owner", group.get("owner"));
		result.add("admins", admins);
		result.add("users", users);
		json(exchange, result);
	}

	private void addItem(HttpExchange exchange, String owner, String folder, Map<String, String> params, String user) throws IOException {
		if (user == null || !user.equals(owner)) {
			error(exchange, 403, "You do not have permissions to access this resource or perform this operation.");
			return;
		}
		JsonObject item = new JsonObject();
		String id = UUID.randomUUID().toString().replace("-", "");
		item.addProperty("id", id);
		item.addProperty("owner", owner);
		item.addProperty("title", params.getOrDefault("title", ""));
		item.addProperty("type", params.getOrDefault("type", ""));
		JsonArray tags = new JsonArray();
		Arrays.stream(params.getOrDefault("tags", "").split(",")).filter(tag -> !tag.isEmpty()).forEach(tags::add);
		item.add("tags", tags);
		for (String name : new String[] {"snippet", "description", "url"}) {
			if (params.containsKey(name)) {
				item.addProperty(name, params.get(name));
			}
		}
		item.add("ownerFolder", folder == null ? JsonNull.INSTANCE : new JsonPrimitive(folder));
		item.addProperty("access", "private");
		item.add("orgId", read("portal.json").getAsJsonObject().get("id"));
		item.addProperty("created", System.currentTimeMillis());
		item.addProperty("modified", System.currentTimeMillis());
		JsonArray items = read("items.json").getAsJsonArray();
		items.add(item);
		write("items.json", items);
		writeData(id, params);
		JsonObject result = new JsonObject();
		result.addProperty("success", true);
		result.addProperty("id", id);
		result.add("folder", item.get("ownerFolder"));
		json(exchange, result);
	}

	/** The item's data from the request's text or file, where it sends one. */
	private void writeData(String id, Map<String, String> params) throws IOException {
		if (params.containsKey("text") || params.containsKey("file")) {
			Files.createDirectories(dir.resolve("items").resolve(id));
			Files.write(dir.resolve("items").resolve(id).resolve("data"), params.getOrDefault("text", params.get("file")).getBytes(
					params.containsKey("text") ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1));
		}
	}

	/**
	 * A portal search: q holds words and field:value terms joined by AND (OR is not supported), group:id
	 * the items shared with that group;
	 * start is 1-based, num the page size. An empty q is refused as the portal refuses it, but in a
	 * group's content search (group: the group's id), which finds all the group's items.
	 */
	private JsonObject search(JsonArray all, Map<String, String> params, String user, String group) {
		String q = params.getOrDefault("q", "").trim();
		if (q.isEmpty() && group == null) {
			throw new BadRequest("'q' parameter is required");
		}
		q = group == null ? q : (q + " group:" + group).trim();
		List<JsonObject> hits = new ArrayList<>();
		for (JsonElement element : all) {
			JsonObject entry = element.getAsJsonObject();
			if (visible(entry, user) && matches(entry, q)) {
				hits.add(entry);
			}
		}
		int start = Integer.parseInt(params.getOrDefault("start", "1"));
		int num = Integer.parseInt(params.getOrDefault("num", "10"));
		JsonArray results = new JsonArray();
		for (int i = start - 1; i >= 0 && i < hits.size() && i < start - 1 + num; i++) {
			results.add(hits.get(i));
		}
		JsonObject result = new JsonObject();
		result.addProperty("query", q);
		result.addProperty("total", hits.size());
		result.addProperty("start", start);
		result.addProperty("num", num);
		result.addProperty("nextStart", start - 1 + num < hits.size() ? start + num : -1);
		result.add("results", results);
		return result;
	}

	private static boolean matches(JsonObject entry, String q) {
		java.util.regex.Matcher terms = java.util.regex.Pattern.compile("[\\w.]+:\"[^\"]*\"|\"[^\"]*\"|[^\\s()]+").matcher(q);
		while (terms.find()) {
			String term = terms.group().replace("\"", "");
			if (term.equals("AND")) {
				continue;
			}
			int colon = term.indexOf(':');
			if (term.startsWith("group:")) {
				if (!(entry.has("groups") && entry.getAsJsonArray("groups").contains(new JsonPrimitive(term.substring(6))))) {
					// A group: term is matched only against the item's own "groups" ids.
					// Membership and the group's access are not checked.
					return false;
				}
				continue;
			}
			String haystack = colon > 0 && entry.has(term.substring(0, colon))
					? String.valueOf(entry.get(term.substring(0, colon)))
					: entry.toString();
			String needle = colon > 0 ? term.substring(colon + 1) : term;
			// Matching is a case-insensitive substring test on the field's JSON text, or on the
			// whole item's JSON when the term has no field or names a field the item lacks. For
			// example, "type:map" also matches type "Web Mapping Application". The portal's search
			// engine matches whole words and ranks the results.
			if (!haystack.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT))) {
				return false;
			}
		}
		return true;
	}

	private static boolean visible(JsonObject entry, String user) {
		String access = entry.has("access") ? entry.get("access").getAsString() : "public";
		return access.equals("public") || (user != null && (!access.equals("private") || user.equals(entry.get("owner").getAsString())));
	}

	private static JsonObject find(JsonArray entries, String id) {
		for (JsonElement element : entries) {
			if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject account(String username) {
		for (JsonElement element : read("users.json").getAsJsonArray()) {
			if (element.getAsJsonObject().get("username").getAsString().equals(username)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject publicUser(JsonObject account) {
		JsonObject user = account.deepCopy();
		user.remove("password");
		return user;
	}

	private String tokenUser(HttpExchange exchange, Map<String, String> params) {
		String token = params.get("token");
		String header = exchange.getRequestHeaders().getFirst("X-Esri-Authorization");
		if (token == null && header != null && header.startsWith("Bearer ")) {
			token = header.substring(7);
		}
		// A token that was never handed out gives null, the same as no token, so the request goes
		// on as anonymous or as the basic-authentication user; the portal instead answers an
		// invalid token with error 498.
		return token == null ? null : tokens.get(token);
	}

	private String basicUser(HttpExchange exchange) {
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header == null || !header.startsWith("Basic ")) {
			return null;
		}
		String[] pair = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.ISO_8859_1).split(":", 2);
		JsonObject account = account(pair[0]);
		return account != null && pair.length == 2 && account.get("password").getAsString().equals(pair[1]) ? pair[0] : null;
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		byte[] raw = exchange.getRequestBody().readAllBytes();
		String body = new String(raw, StandardCharsets.UTF_8);
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		for (String source : new String[] {query, contentType != null && contentType.startsWith("application/x-www-form-urlencoded") ? body : null}) {
			if (source == null || source.isEmpty()) {
				continue;
			}
			for (String pair : source.split("&")) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		// A multipart form (an item's file upload): each part by its name, its bytes as ISO-8859-1 text.
		if (contentType != null && contentType.startsWith("multipart/") && contentType.contains("boundary=")) {
			String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
			String form = new String(raw, StandardCharsets.ISO_8859_1);
			for (String part : form.split(java.util.regex.Pattern.quote(boundary))) {
				java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
				int start = part.indexOf("\r\n\r\n");
				if (name.find() && start >= 0) {
					String value = part.substring(start + 4, part.length() - 2);
					params.put(name.group(1), part.substring(0, start).contains("filename=") ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	private synchronized JsonElement read(String name) {
		try {
			return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized void write(String name, JsonElement content) throws IOException {
		Files.write(dir.resolve(name), new Gson().toJson(content).getBytes(StandardCharsets.UTF_8));
	}

	/** A file as a web server sends it: 404 when missing; byte ranges (Range: bytes=a-b) answered with 206. */
	private static void file(HttpExchange exchange, Path file, String contentType) throws IOException {
		if (!Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] data = Files.readAllBytes(file);
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = exchange.getRequestHeaders().getFirst("Range");
		// Only the "bytes=first-last" and "bytes=first-" forms are read: a suffix range such as
		// bytes=-500 or a list of ranges is not served the way an HTTP server serves it, and a
		// start past the end gets no 416 answer.
		if (range != null && range.startsWith("bytes=")) {
			String[] bounds = range.substring("bytes=".length()).split("-", 2);
			int start = Integer.parseInt(bounds[0]);
			int end = bounds[1].isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(bounds[1]), data.length - 1);
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
			send(exchange, 206, contentType, Arrays.copyOfRange(data, start, end + 1));
			return;
		}
		send(exchange, 200, contentType, data);
	}

	private static void json(HttpExchange exchange, JsonElement body) throws IOException {
		send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Portal errors come back with HTTP 200 and an error object, as the portal sends them. */
	private static void error(HttpExchange exchange, int code, String message) throws IOException {
		JsonObject error = new JsonObject();
		error.addProperty("code", code);
		error.addProperty("message", message);
		error.add("details", new JsonArray());
		JsonObject body = new JsonObject();
		body.add("error", error);
		json(exchange, body);
	}

	private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * A feature service layer: parts are service, "FeatureServer", layer id, then nothing (layer info), "query" (its
	 * features), "applyEdits", or an object id, "attachments" and an attachment id (its list or its bytes).
	 */
	private void service(HttpExchange exchange, String[] parts, Map<String, String> params) throws IOException {
		if (parts.length == 2 || parts.length > 2 && !parts[1].equals("FeatureServer")) {
			String other = "services/" + String.join("/", parts) + ".json";
			if (Files.isRegularFile(dir.resolve(other))) {
				json(exchange, read(other));
			} else {
				error(exchange, 400, "Invalid URL");
			}
			return;
		}
		String file = "services/" + (parts.length > 2 ? parts[0] + "/" + parts[1] + "/" + parts[2] : "-") + ".json";
		if (parts.length < 3 || !Files.isRegularFile(dir.resolve(file))) {
			error(exchange, 400, "Invalid URL");
			return;
		}
		JsonObject layer = read(file).getAsJsonObject();
		JsonArray features = layer.has("features") ? layer.getAsJsonArray("features") : new JsonArray();
		if (parts.length == 3) {
			JsonObject info = layer.deepCopy();
			info.remove("features");
			json(exchange, info);
		} else if (parts[3].equals("query")) {
			JsonObject result = new JsonObject();
			result.add("objectIdFieldName", layer.get("objectIdField"));
			result.add("globalIdFieldName", layer.get("globalIdField"));
			result.add("fields", layer.get("fields"));
			JsonArray rows = new JsonArray();
			for (JsonElement feature : features) {
				JsonObject row = feature.getAsJsonObject().deepCopy();
				row.remove("attachments");
				rows.add(row);
			}
			result.add("features", rows);
			json(exchange, result);
		} else if (parts[3].equals("applyEdits")) {
			JsonObject result = applyEdits(layer, features, params);
			layer.add("features", features);
			write(file, layer);
			json(exchange, result);
		} else if (parts.length == 5 && parts[4].equals("deleteAttachments")) {
			JsonObject feature = feature(features, layer.get("objectIdField").getAsString(), parts[3]);
			List<String> ids = Arrays.asList(params.getOrDefault("attachmentIds", "").split(","));
			JsonArray results = new JsonArray();
			for (java.util.Iterator<JsonElement> it = feature == null || !feature.has("attachments") ? java.util.Collections.emptyIterator()
					: feature.getAsJsonArray("attachments").iterator(); it.hasNext(); ) {
				JsonObject attachment = it.next().getAsJsonObject();
				if (ids.contains(attachment.get("id").getAsString())) {
					it.remove();
					results.add(editResult(attachment.get("id").getAsLong(), null));
				}
			}
			write(file, layer);
			JsonObject result = new JsonObject();
			result.add("deleteAttachmentResults", results);
			json(exchange, result);
		} else if (parts.length >= 5 && parts[4].equals("attachments")) {
			JsonObject feature = feature(features, layer.get("objectIdField").getAsString(), parts[3]);
			JsonArray attachments = feature == null || !feature.has("attachments") ? new JsonArray() : feature.getAsJsonArray("attachments");
			JsonArray infos = new JsonArray();
			for (JsonElement element : attachments) {
				JsonObject attachment = element.getAsJsonObject();
				if (parts.length == 6 && attachment.get("id").getAsString().equals(parts[5])) {
					send(exchange, 200, attachment.get("contentType").getAsString(), Base64.getDecoder().decode(attachment.get("data").getAsString()));
					return;
				}
				JsonObject info = attachment.deepCopy();
				info.remove("data");
				infos.add(info);
			}
			JsonObject result = new JsonObject();
			result.add("attachmentInfos", infos);
			json(exchange, result);
		} else {
			error(exchange, 400, "Invalid URL");
		}
	}

	/** Applies adds (each gets the next object id and, without one, a global id), updates by object id, deletes and attachment adds. */
	private static JsonObject applyEdits(JsonObject layer, JsonArray features, Map<String, String> params) {
		String oidField = layer.get("objectIdField").getAsString();
		String gidField = layer.has("globalIdField") ? layer.get("globalIdField").getAsString() : null;
		JsonObject result = new JsonObject();
		JsonArray addResults = new JsonArray();
		for (JsonElement element : JsonParser.parseString(params.getOrDefault("adds", "[]")).getAsJsonArray()) {
			JsonObject feature = element.getAsJsonObject();
			JsonObject attributes = feature.getAsJsonObject("attributes");
			long objectId = 1;
			for (JsonElement existing : features) {
				objectId = Math.max(objectId, existing.getAsJsonObject().getAsJsonObject("attributes").get(oidField).getAsLong() + 1);
			}
			attributes.addProperty(oidField, objectId);
			if (gidField != null && (!attributes.has(gidField) || attributes.get(gidField).isJsonNull())) {
				attributes.addProperty(gidField, "{" + UUID.randomUUID().toString().toUpperCase(Locale.ROOT) + "}");
			}
			features.add(feature);
			addResults.add(editResult(objectId, gidField == null ? null : attributes.get(gidField)));
		}
		JsonArray updateResults = new JsonArray();
		for (JsonElement element : JsonParser.parseString(params.getOrDefault("updates", "[]")).getAsJsonArray()) {
			JsonObject update = element.getAsJsonObject();
			JsonObject feature = feature(features, oidField, update.getAsJsonObject("attributes").get(oidField).getAsString());
			if (feature != null) {
				update.getAsJsonObject("attributes").entrySet().forEach(e -> feature.getAsJsonObject("attributes").add(e.getKey(), e.getValue()));
				if (update.has("geometry")) {
					feature.add("geometry", update.get("geometry"));
				}
			}
			// Each update is reported as a success even when no feature has its object id and
			// nothing changed; a feature service reports that update as failed with an error.
			updateResults.add(editResult(update.getAsJsonObject("attributes").get(oidField).getAsLong(), null));
		}
		JsonArray deleteResults = new JsonArray();
		for (String id : params.getOrDefault("deletes", "").split(",")) {
			if (!id.isEmpty()) {
				features.remove(feature(features, oidField, id));
				// Like updates, a delete of an object id that no feature has is still reported as
				// a success, where a feature service reports it as failed.
				deleteResults.add(editResult(Long.parseLong(id), null));
			}
		}
		JsonArray attachmentResults = new JsonArray();
		JsonObject attachments = params.containsKey("attachments") ? JsonParser.parseString(params.get("attachments")).getAsJsonObject() : new JsonObject();
		for (JsonElement element : attachments.has("adds") ? attachments.getAsJsonArray("adds") : new JsonArray()) {
			JsonObject attachment = element.getAsJsonObject();
			JsonObject parent = null;
			for (JsonElement feature : features) {
				if (gidField != null && feature.getAsJsonObject().getAsJsonObject("attributes").get(gidField).equals(attachment.get("parentGlobalId"))) {
					parent = feature.getAsJsonObject();
				}
			}
			if (parent == null) {
				// One attachment whose parent global id matches no feature fails the whole
				// applyEdits with a 400 error object, after the adds, updates and deletes above
				// were already made to the features array. Because the exception skips the write
				// in service, none of those edits reach the layer file.
				throw new BadRequest("No feature with global id " + attachment.get("parentGlobalId"));
			}
			JsonArray list = parent.has("attachments") ? parent.getAsJsonArray("attachments") : new JsonArray();
			long id = 1;
			for (JsonElement existing : list) {
				id = Math.max(id, existing.getAsJsonObject().get("id").getAsLong() + 1);
			}
			JsonObject stored = new JsonObject();
			stored.addProperty("id", id);
			stored.addProperty("parentGlobalId", attachment.get("parentGlobalId").getAsString());
			stored.add("name", attachment.get("name"));
			stored.add("contentType", attachment.get("contentType"));
			stored.addProperty("size", Base64.getDecoder().decode(attachment.get("data").getAsString()).length);
			stored.add("data", attachment.get("data"));
			list.add(stored);
			parent.add("attachments", list);
			attachmentResults.add(editResult(id, attachment.get("parentGlobalId")));
		}
		result.add("addResults", addResults);
		result.add("updateResults", updateResults);
		result.add("deleteResults", deleteResults);
		JsonObject attachmentResult = new JsonObject();
		attachmentResult.add("addResults", attachmentResults);
		result.add("attachments", attachmentResult);
		return result;
	}

	private static JsonObject feature(JsonArray features, String oidField, String objectId) {
		for (JsonElement feature : features) {
			if (feature.getAsJsonObject().getAsJsonObject("attributes").get(oidField).getAsString().equals(objectId)) {
				return feature.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject editResult(long objectId, JsonElement globalId) {
		JsonObject result = new JsonObject();
		result.addProperty("objectId", objectId);
		if (globalId != null) {
			result.add("globalId", globalId);
		}
		result.addProperty("success", true);
		return result;
	}

	private static final class BadRequest extends RuntimeException {
		BadRequest(String message) {
			super(message);
		}
	}
}
