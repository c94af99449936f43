/*
 * Serves the game's HTTP requests from memory: the constructor splits each data-file line on "--",
 * keeps the "mail" and "gift" rows, then binds the loopback port and routes every path to handle.
 * For each request, handle parses the raw query into a map without decoding it, strips the leading
 * slash and ".php" from the path, and calls answer while holding the server's lock, so the shared
 * maps and gift counter see one request at a time; replies go out with status 200. Apart from
 * registeruser and login, a request whose id (or, failing that, uid) names no registered player
 * gets "error". Registering copies each gift row into the new player under ids from one counter
 * shared by all players.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's HTTP server, on a port of this machine. It keeps the players, their
 * mails' states, their server gifts, kills and uploads in memory while it runs, and answers each
 * request in the plain-text form the game parses. The mails and gifts come from data.txt beside
 * this file.
 *
 * Start: GameServer [port] [data file]; the defaults are 8080 and stubs/server/data.txt.
 */
public class GameServer {

    /** States a mail goes through for one player; it never goes back. */
    private static final List<String> MAIL_STATES = List.of("new", "read", "claimed", "deleted");

    private static class Player {
        String name = "player";
        long kills;
        String inventory = "", scores = "";
        boolean zeroAnt;
        final Map<Integer, String> mailStates = new HashMap<>();
        final Map<Integer, String[]> gifts = new LinkedHashMap<>();
    }

    private final Map<String, Player> players = new HashMap<>();
    private final List<String[]> mails = new ArrayList<>();
    private final List<String[]> gifts = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextGiftId = 1;
    private final HttpServer http;

    public GameServer(int port, String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] fields = line.split("--", -1);
            if (fields[0].equals("mail"))
                mails.add(fields);
            else if (fields[0].equals("gift"))
                gifts.add(fields);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        System.out.println("[game server] listening on http://127.0.0.1:" + port + "/");
    }

    public static void main(String[] args) throws IOException {
        new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/server/data.txt");
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0)
                    query.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        String path = exchange.getRequestURI().getPath();
        String answer;
        synchronized (this) {
            answer = answer(path.substring(1).replace(".php", ""), query);
        }
        System.out.println("[game server] " + path + "?" + raw + " -> "
                + (answer.length() > 60 ? answer.substring(0, 60).replace('\n', ' ') + "..." : answer));

        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String request, Map<String, String> query) {
        if (request.equals("registeruser"))
            return register(query.get("id"));

        Player player = players.get(query.getOrDefault("id", query.get("uid")));
        if (request.equals("login"))
            return player == null ? "register-required" : "success";
        if (player == null)
            return "error";

        switch (request) {
            case "mail/checkmails":
                return checkMails(player);
            case "mail/getmails":
                return getMails(player, query.get("ids"));
            case "mail/mailupdate":
                return updateMail(player, Integer.parseInt(query.get("mid")), query.get("act"));
            case "killEnemy":
                player.kills += Long.parseLong(query.get("kn"));
                return "success";
            case "getLeaderboard":
                return leaderboard(player);
            case "leaderboard/update-scores":
                player.scores = query.get("scores");
                return "success-collect,success-production";
            case "updateinventory":
                player.inventory = query.get("inv");
                return "success";
            case "checkGift":
                return checkGifts(player);
            case "claimgift":
                // Echoed for a gift already claimed too, so the game can clear its queue.
                String[] gift = player.gifts.get(Integer.parseInt(query.get("gift_id")));
                if (gift == null)
                    return "error";
                gift[2] = "claimed";
                return "success" + query.get("gift_id");
            case "zeroant":
                player.zeroAnt = true;
                return "success";
            default:
                return "error";
        }
    }

    /**
     * A new id is taken as it is; a taken one gets a fresh id in its place.
     */
    private String register(String id) {
        String answer = "success";
        if (players.containsKey(id)) {
            do
                id = "" + (random.nextInt(900000000) + 100000000);
            while (players.containsKey(id));
            answer = "newid-" + id;
        }
        Player player = new Player();
        for (String[] gift : gifts)
            player.gifts.put(nextGiftId++, new String[]{gift[1], gift[2], "new"});
        players.put(id, player);
        return answer;
    }

    private String checkMails(Player player) {
        StringBuilder answer = new StringBuilder("success");
        for (String[] mail : mails)
            if (!state(player, mail).equals("deleted"))
                answer.append("<br>").append(mail[1]);
        return answer.toString();
    }

    private String getMails(Player player, String ids) {
        StringBuilder answer = new StringBuilder("success");
        List<String> wanted = List.of(ids.split(","));
        for (String[] mail : mails)
            if (wanted.contains(mail[1])) {
                answer.append("<br>").append(state(player, mail)).append("--").append(mail[1]).append("--")
                        .append(mail[2]).append("--").append(mail[3].replace("\\n", "\n")).append("--").append(mail[4]);
                if (!mail[5].isEmpty())
                    answer.append("--").append(mail[5]);
            }
        return answer.toString();
    }

    private String updateMail(Player player, int mailId, String action) {
        String state = player.mailStates.getOrDefault(mailId, "new");
        if (MAIL_STATES.indexOf(action) > MAIL_STATES.indexOf(state))
            player.mailStates.put(mailId, action);
        return "success";
    }

    private String state(Player player, String[] mail) {
        return player.mailStates.getOrDefault(Integer.parseInt(mail[1]), "new");
    }

    /**
     * The top 100 by kills, padded with empty rows, then the player's own row with a 0-based
     * rank.
     */
    private String leaderboard(Player player) {
        List<Player> ranked = new ArrayList<>(players.values());
        ranked.sort((a, b) -> Long.compare(b.kills, a.kills));
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            answer.append(i).append('-');
            if (i < ranked.size())
                answer.append(ranked.get(i).name).append('-').append(ranked.get(i).kills);
            else
                answer.append("-0");
            answer.append("</br>");
        }
        return answer.append("x-").append(ranked.indexOf(player)).append('-').append(player.name)
                .append('-').append(player.kills).toString();
    }

    private String checkGifts(Player player) {
        StringBuilder answer = new StringBuilder();
        for (Map.Entry<Integer, String[]> gift : player.gifts.entrySet())
            if (!gift.getValue()[2].equals("claimed")) {
                if (answer.length() > 0)
                    answer.append("</br>");
                answer.append(gift.getKey()).append('-').append(gift.getValue()[0]).append('-').append(gift.getValue()[1]);
            }
        return answer.length() == 0 ? "0" : answer.toString();
    }
}
