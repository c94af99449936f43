/*
 * Sends GET requests to the game server through libGDX's Gdx.net and hands each answer as a string
 * to NetworkManager or LeaderboardNetworkManager under a tag naming the request. request and
 * request_leaderboard build their request with newRequest, while the gift and message calls build
 * theirs inline. A failure arrives as "error: " plus the exception message and a cancel as "fail",
 * so receivers must tell those strings apart from server text. The listeners run whenever libGDX
 * delivers the result, not in call order.
 */
package com.quavolin.antcolony.Network;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Essentials.LeaderboardNetworkManager;
import com.quavolin.antcolony.Essentials.NetworkManager;

public class NetworkConnect {

    // The game server; the antcolony.server system property points the game at another one.
    public static String mURL = System.getProperty("antcolony.server", "http://game-server.example/");

    /**
     * The GET request for tag's page with the key and value pairs of params as its form content. A
     * request object of its own: libGDX files the listener under it until the answer is in.
     */
    private static Net.HttpRequest newRequest(String tag, String... params) {
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        String URL = mURL + tag + ".php";
        httpRequest.setUrl(URL);

        String content = "";
        // Params must come in key, value pairs: ("score", "id", "7", "v", "3") yields "id=7&v=3"
        // for mURL + "score.php", while an odd count reads past the array and throws. Values are
        // joined as given, with no encoding.
        for (int i = 0; i < params.length; i = i + 2) {
            if (i == 0) {
                content += params[i] + "=" + params[i + 1];
            } else {
                content += "&" + params[i] + "=" + params[i + 1];
            }
        }

        httpRequest.setContent(content);
        // Timeout in milliseconds; after 5 seconds the request ends through the failure path.
        httpRequest.setTimeOut(5000);
        httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httpRequest.setHeader("Upgrade", "HTTP/1.1, HTTP/2.0, SHTTP/1.3, IRC/6.9, RTA/x11");
        return httpRequest;
    }

    public static void request(final String tag, String... params) {
        Gdx.net.sendHttpRequest(newRequest(tag, params), new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                NetworkManager.giveAnswer(tag, response);
            }

            @Override
            public void failed(Throwable t) {
                NetworkManager.giveAnswer(tag, "error: " + t.getMessage());
            }

            @Override
            public void cancelled() {
                NetworkManager.giveAnswer(tag, "fail");
            }
        });
    }

    /**
     * Same as request except that answers go to LeaderboardNetworkManager.
     */
    public static void request_leaderboard(final String tag, String... params) {
        Gdx.net.sendHttpRequest(newRequest(tag, params), new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                LeaderboardNetworkManager.giveAnswer(tag, response);
            }

            @Override
            public void failed(Throwable t) {
                LeaderboardNetworkManager.giveAnswer(tag, "error: " + t.getMessage());
            }

            @Override
            public void cancelled() {
                LeaderboardNetworkManager.giveAnswer(tag, "fail");
            }
        });
    }

    /**
     * Claims a gift for this player's database_id; every outcome is reported to NetworkManager
     * under the fixed tag "giftClaim".
     */
    public static void getGift(String gift_id) {
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        String URL = mURL + "claimgift.php";
        httpRequest.setUrl(URL);
        httpRequest.setTimeOut(5000);

        httpRequest.setContent("id=" + GeneralConfig.database_id + "&gift_id=" + gift_id);
        httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
        httpRequest.setHeader("Upgrade", "HTTP/1.1, HTTP/2.0, SHTTP/1.3, IRC/6.9, RTA/x11");

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                NetworkManager.giveAnswer("giftClaim", response);
            }

            @Override
            public void failed(Throwable t) {
                NetworkManager.giveAnswer("giftClaim", "error: " + t.getMessage());
            }

            @Override
            public void cancelled() {
                NetworkManager.giveAnswer("giftClaim", "fail");
            }
        });
    }

    /**
     * Answers are reported as "giftCheck", but a failed or cancelled check reports nothing, so the
     * receiver gets no reply in those cases.
     */
    public static void checkGift() {
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        String URL = mURL + "checkGift.php";
        httpRequest.setUrl(URL);
        httpRequest.setTimeOut(5000);

        httpRequest.setContent("id=" + GeneralConfig.database_id);

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                NetworkManager.giveAnswer("giftCheck", response);
            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });
    }

    /**
     * Sends msg to the bare base URL as the "message" value and discards whatever comes back.
     */
    public static void sendRequest(String msg) {
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(mURL);
        httpRequest.setTimeOut(5000);
        httpRequest.setContent("message=" + msg);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
            }

            @Override
            public void failed(Throwable t) {
            }

            @Override
            public void cancelled() {
            }
        });
    }
}
