package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Collection;
import java.util.function.BiConsumer;

/**
 * Stand-in for the chat service (the IM server behind the com.hyphenate SDK), run inside the
 * stand-in server. The backend calls the hooks below the way the real backend calls the IM
 * server's REST API; the SDK stand-in in stubs/com/hyphenate talks to {@link #handle}.
 */
public class ChatService {

    /** Set by the backend: a user became a member through the chat side (an accepted join application). */
    public static BiConsumer<String, String> onMemberJoined;

    public static void createAccount(String user, String password) {
    }

    public static void addContact(String a, String b) {
    }

    public static void removeContact(String a, String b) {
    }

    public static void createGroup(String groupId, String owner, String name, String desc) {
    }

    public static void updateGroup(String groupId, String name, String desc) {
    }

    public static void addMembers(String groupId, Collection<String> users) {
    }

    public static void removeMembers(String groupId, Collection<String> users) {
    }

    public static void addAdmins(String groupId, Collection<String> users) {
    }

    public static void changeOwner(String groupId, String newOwner) {
    }

    public static void applyJoin(String groupId, String user, String reason) {
    }

    /** The chat protocol, mounted by the server at /chat. */
    public static void handle(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }
}
