/*
 * Runs the game's periodic server traffic behind one boolean gate, canSendRequest: each sender
 * closes it before calling NetworkConnect, and giveAnswer routes each reply by task name to a
 * handler and reopens it. Each frame, update first registers a random id and logs in with it. Only
 * once logged in does it run mail, kill-count, leaderboard, name, inventory, gift and zero-ant
 * work, most of it on timers that advance only while the gate is open. Replies fill public fields
 * such as the rank lists, currentRank and answer, and update shared state in GeneralConfig,
 * HiveConfig and ProfileConfig.
 */
package com.quavolin.antcolony.Essentials;

import com.badlogic.gdx.Gdx;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.ProfileConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Network.NetworkConnect;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class NetworkManager {

    private static final String NW_CHECK_GIFT = "checkGift";
    private static final String NW_GET_MAIL = "getmail";
    private static final String NW_CLAIM_GIFT = "claimgift";
    private static final String NW_REGISTER = "registeruser";
    private static final String NW_LOGIN = "login";
    private static final String NW_KILL_ENEMY = "killEnemy";
    private static final String NW_GET_LEADERBOARD = "getLeaderboard";
    private static final String NW_UPDATE_INVENTORY = "updateinventory";
    private static final String NW_LOGOUT = "logout";
    private static final String NW_UPDATE_NAME = "updateName";
    private static final String NW_ZERO_ANT = "zeroant";

    /**
     * Raw reply to the last name change, set together with updateNameGotAnswer.
     */
    public static String answer = "";

    /**
     * Names and kill counts for leaderboard rows 0 to 99, filled by handleLeaderboard.
     */
    public static String[] rankList = new String[100];
    public static String[] rankKillNumbers = new String[100];

    /**
     * Kills not yet reported; enemyKillNumberEX holds the amount sent in the request in flight.
     */
    public static int enemyKillNumber = 0;
    public static int enemyKillNumberEX = 0;


    public static String currentRankString = "#0";
    public static int currentRank = 0;

    public static String killCount = "";
    public static String name = "";

    /**
     * Starts closed, and the first login answer opens it; update returns early until logged in, so
     * no other timed request is sent before then.
     */
    protected static boolean canSendRequest = false;

    private static float enemyKillTimer = 0.0f;
    private static boolean enemyKillRequestSend = false;

    /**
     * Starts at 19 so the first leaderboard fetch follows about one second of open-gate time.
     */
    private static float getLeaderBoardTimer = 19;
    private static boolean leaderBoardRequestSent = false;

    private static float inventoryUpdateTimer = 0.0f;
    private static boolean isCheckRequestSent = false;

    private static boolean requestGift = false;

    private static float mailTimer = 0.0f;

    private static boolean requestCheckGift = false;
    private static float checkGiftTimer = 0.0f;

    private static boolean isGiftClaimRequestSent = false;
    private static float claimGiftTimer = 0.0f;

    private static float registerTimer = 0.0f;
    private static float loginTimer = 0.0f;

    private static boolean isRegisterRequestSent = false;
    private static boolean isLoginRequestSent = false;

    private static boolean sendUpdateName = false;
    public static boolean updateNameGotAnswer = false;
    public static boolean zeroAnt = false;

    private static String newName = "";

    /**
     * Unclaimed gifts as split "id-type-amount" rows, unique by id; claimGift always works on the
     * head.
     */
    private static List<String[]> gifts = new ArrayList<String[]>();

    /**
     * Registration and login run every frame, and everything after the login check waits for
     * isLoggedInDatabase. Several senders are tried in one frame, but each checks the gate, so
     * once one closes it the rest wait for its answer.
     */
    public static void update(float delta){
        registerUser(delta);
        login(delta);

        if( ! GeneralConfig.isLoggedInDatabase)return;

        MailNetworkManager.checkMail(delta);
        MailNetworkManager.getMails();
        MailNetworkManager.updateMail();

        killEnemyRequest(delta);

        getLeaderBoard(delta);

        updateName();

        inventoryUpdateTimer += ! GeneralConfig.isLoggedInDatabase
                || requestGift == true
                || ! canSendRequest ? 0 : delta;

        checkGiftTimer += ! canSendRequest ? 0 : delta;

        // Every 20 open-gate seconds the inventory snapshot is sent and its timer reset.
        if(inventoryUpdateTimer > 20 && canSendRequest ){
            updateInventory();
            inventoryUpdateTimer = 0;
        }

        // checkGift resets checkGiftTimer, so gift checks repeat about every 31 open-gate seconds.
        if(checkGiftTimer > 31 && canSendRequest ){
            checkGift();
        }

        if(canSendRequest && gifts.size() > 0){
            claimGift();
        }

        // zeroAnt is a one-shot flag: it is cleared before sending, so the request goes out once
        // each time it is set.
        if(canSendRequest && zeroAnt){
            zeroAnt = false;
            canSendRequest = false;
            NetworkConnect.request(NW_ZERO_ANT,
                    new String[] {"id", GeneralConfig.database_id});
        }
    }

    /**
     * Sent without checking or closing the gate, so it can overlap another request.
     */
    public static void sendLogOut(){
        NetworkConnect.request(NW_LOGOUT,
                new String[] {"id", GeneralConfig.database_id});
    }

    /**
     * Only stores the name; updateName sends it on a later frame once the gate is open.
     */
    public static void changeNameRequest(String newName){
        NetworkManager.newName  = newName;
        sendUpdateName = true;
    }

    private static void updateName(){
        if( ! canSendRequest  || ! sendUpdateName)return;

        NetworkConnect.request(NW_UPDATE_NAME,
                new String[] {
                        "id", GeneralConfig.database_id,
                        "name", newName});
        canSendRequest = false;
        sendUpdateName = false;
    }

    /**
     * Stores the raw reply for callers to read and flags that it arrived.
     */
    private static void handleUpdateName(String inputAnswer){
        updateNameGotAnswer = true;
        answer = inputAnswer;
        canSendRequest = true;
    }

    private static void getLeaderBoard(float delta){
        getLeaderBoardTimer += ! canSendRequest ? 0 : delta;

        if(getLeaderBoardTimer > 20 && canSendRequest ){
            // Closed before sending, as the other senders do: a quick answer reopens it on the
            // network thread.
            canSendRequest = false;
            NetworkConnect.request(NW_GET_LEADERBOARD,
                    new String[] {"id", GeneralConfig.database_id});
            getLeaderBoardTimer = 0;
        }
    }

    /**
     * Expects a reply starting with "0" and split by "</br>" into at least 101 rows. Rows 0 to 99
     * are ranked entries with the name in field 1 and kills in field 2. Row 100 is the local
     * player, with zero-based rank, name and kills in fields 1 to 3. Any other first character
     * leaves the lists as they were.
     */
    private static void handleLeaderboard(String answer){

        if(answer.isEmpty() || answer == null){

            canSendRequest = true;
            return;
        }

        if( ! answer.substring(0, 1).equalsIgnoreCase("0")){
            canSendRequest = true;
            return;
        }

        String[] r = answer.split("</br>");

        // A row 100 whose fields 1 to 3 are 4, Q and 12 gives rank 5 ("#5"), name "Q" and kill
        // count "12"; the name also replaces ProfileConfig.username.
        currentRankString = "#" + (Integer.parseInt(r[100].split("-")[1])+1);
        currentRank = Integer.parseInt(r[100].split("-")[1]) + 1;
        killCount = r[100].split("-")[3];
        name = r[100].split("-")[2];
        ProfileConfig.username = name;

        int playerCount = 1;

        for(int i = 0; i < rankList.length; i++){
            String[] a = r[i].split("-");
            rankList[i] = a[1];
            // Entries named "player" get a running suffix in list order, so the first two become
            // player1 and player2.
            if(rankList[i].equalsIgnoreCase("player")){
                rankList[i] = "player"+playerCount;
                playerCount++;
            }
            rankKillNumbers[i] = a[2];

        }

        canSendRequest = true;
    }

    /**
     * The timer runs only while there are unreported kills, the gate is open, and requestGift and
     * enemyKillRequestSend are clear; a batch goes out after one second of such time.
     */
    private static void killEnemyRequest(float delta){
        enemyKillTimer += ! GeneralConfig.isLoggedInDatabase
                || requestGift == true
                || enemyKillRequestSend == true
                || enemyKillNumber == 0
                || ! canSendRequest ? 0 : delta;

        if(enemyKillTimer > 1 && canSendRequest){
            // Subtracting 1 keeps any overshoot for the next batch.
            enemyKillTimer -= 1;
            canSendRequest = false;
            // Snapshot of the count being sent, so kills added while the request is in flight are
            // kept.
            enemyKillNumberEX = enemyKillNumber;

            NetworkConnect.request(NW_KILL_ENEMY,
                    new String[] {"id",GeneralConfig.database_id,
                            "uname",ProfileConfig.username,
                            "kn",""+enemyKillNumber});
        }
    }

    private static void handleKillEnemy(String answer){
        Gdx.app.log("Leaderboard", "Answer - kill : " + answer);
        if(answer.contains("success")){
            Gdx.app.log("Leaderboard", "kill : " + enemyKillNumber + "   " +
                    enemyKillNumberEX + "  " + enemyKillTimer);
            // Subtracts only what was sent: if 7 are sent and 3 more arrive, 10 - 7 = 3 remain for
            // the next batch. A reply without "success" leaves the count intact for a retry.
            enemyKillNumber -= enemyKillNumberEX;
        }
        canSendRequest = true;
    }

    /**
     * Sends ten dash-joined values in order: food, amber, normal, speed and heavy workers, normal,
     * speed and heavy soldiers, food max and amber max, plus the game version. The gate reopens
     * when the inventory answer arrives.
     */
    private static void updateInventory(){
        canSendRequest = false;
        String str = "";
        str += HiveConfig.foodNumber + "-";
        str += HiveConfig.amberNumber + "-";

        str += WorldConfig.worker_normal_number + "-";
        str += WorldConfig.worker_speed_number + "-";
        str += WorldConfig.worker_heavy_number + "-";

        str += WorldConfig.soldier_normal_number + "-";
        str += WorldConfig.soldier_speed_number + "-";
        str += WorldConfig.soldier_heavy_number + "-";

        str += HiveConfig.foodMax + "-";
        str += HiveConfig.amberMax + "";

        NetworkConnect.request(NW_UPDATE_INVENTORY,
                new String[] {"id",GeneralConfig.database_id,
                "inv", str, "gameVer", GeneralConfig.GAME_VERSION });
    }

    /**
     * Runs until registered. After one second with no request in flight, it picks a new random id
     * and sends it, so a failed attempt leads to another one with a fresh id.
     */
    private static void registerUser(float delta){
        if( GeneralConfig.isRegisteredDatabase)return;
        registerTimer += isRegisterRequestSent ? 0 : delta;
        if(registerTimer > 1 && ! isRegisterRequestSent){
            // nextInt(900000000) gives 0 to 899999999, so adding 100000000 yields a nine-digit id
            // from 100000000 to 999999999.
            GeneralConfig.database_id = "" + (new SecureRandom().nextInt(900000000)
                    + 100000000);

            // Set before sending, since the answer may come back on the network thread first.
            isRegisterRequestSent = true;
            NetworkConnect.request(NW_REGISTER,
                    new String[] {"id",GeneralConfig.database_id});
            registerTimer = 0;
        }
    }

    /**
     * Waits while registration is pending or no id exists, then logs in after one second of
     * registered, logged-out time. It closes the gate, and loginAnswer reopens it.
     */
    private static void login(float delta){
        if(isLoginRequestSent
                || isRegisterRequestSent
                || GeneralConfig.database_id.isEmpty())return;
        loginTimer += GeneralConfig.isLoggedInDatabase
                || ! GeneralConfig.isRegisteredDatabase ? 0 : delta;
        if(loginTimer > 1){
            loginTimer = 0;
            isLoginRequestSent = true;
            canSendRequest = false;
            NetworkConnect.request(NW_LOGIN,
                    new String[] {"id",GeneralConfig.database_id});
        }
    }

    /**
     * Clears the in-flight flag so registerUser may retry. "registered-ID" and "newid-ID" replace
     * the local id with the server's second field, and on any registered outcome the flag and id
     * are saved to preferences. Resetting loginTimer makes login wait a further second.
     */
    private static void registerAnswer(String answer){
        isRegisterRequestSent = false;

        if(answer.contains("success")){
            GeneralConfig.isRegisteredDatabase = true;
            GeneralConfig.database_idString = "ID: " + GeneralConfig.database_id;
        }else if(answer.contains("registered")){
            GeneralConfig.database_id = answer.split("-")[1];
            GeneralConfig.isRegisteredDatabase = true;
            GeneralConfig.database_idString = "ID: " + GeneralConfig.database_id;
        }else if(answer.contains("newid")){
            GeneralConfig.database_id = answer.split("-")[1];
            GeneralConfig.isRegisteredDatabase = true;
            GeneralConfig.database_idString = "ID: " + GeneralConfig.database_id;
        }else if(answer.contains("error")){
            GeneralConfig.isRegisteredDatabase = false;
        }

        if(GeneralConfig.isRegisteredDatabase){
            AntColony.preferences.putBoolean("antColonyRegisterDatabase", true);
            AntColony.preferences.putString("antColonyDatabaseId",
                    GeneralConfig.database_id);
            AntColony.preferences.flush();
        }
        loginTimer = 0;
    }

    /**
     * Always reopens the gate. A "register-required" reply clears the registered flag, which puts
     * registerUser back to work with a new id; an "error" reply just lets login retry after
     * another second.
     */
    private static void loginAnswer(String answer){
        isLoginRequestSent = false;
        if(answer.contains("success")){
            GeneralConfig.isLoggedInDatabase = true;
        }else if(answer.contains("error")){

        }else if(answer.contains("register-required")){
            GeneralConfig.isRegisteredDatabase = false;
        }
        canSendRequest = true;
    }

    /**
     * Public, and returns early while a claim is in flight or nothing is queued. It claims only
     * the head gift by id, and giveAnswer handles the "giftClaim" reply.
     */
    public static void claimGift(){
        if(gifts.size() == 0)return;
        if(isGiftClaimRequestSent)return;

        isGiftClaimRequestSent = true;
        canSendRequest = false;

        NetworkConnect.getGift(gifts.get(0)[0]);
    }

    private static void checkGift(){
        requestCheckGift = true;
        canSendRequest = false;
        checkGiftTimer = 0;
        NetworkConnect.request(NW_CHECK_GIFT,
                new String[] {"id",GeneralConfig.database_id});
    }

    /**
     * Dispatches each reply by its task name, compared case-insensitively; most branches end by
     * reopening the gate.
     */
    public static void giveAnswer(String taskType, String answer){
        if(taskType.equalsIgnoreCase(NW_CHECK_GIFT)){
            isCheckRequestSent = false;

            // "0" means no gifts, and an answer starting with "<" or "error" (a failed request)
            // is ignored. Rows are "id-type-amount".
            if( ! answer.equalsIgnoreCase("0")
                    && ! answer.startsWith("<") && ! answer.startsWith("error")){
                String[] r = answer.split("</br>");
                for(int i = 0; i < r.length; i++){
                    if(r[i].isEmpty() || r[i] == null)continue;

                    String[] c = r[i].split("-");

                    boolean giftExist = false;

                    // Skips ids already queued, so repeated checks do not add a gift twice.
                    for(int j = 0; j < gifts.size(); j++){
                        if(gifts.get(j)[0].equalsIgnoreCase(c[0])){
                            giftExist = true;
                            break;
                        }
                    }

                    if(! giftExist){
                        gifts.add(c);
                    }
                }
            }
            canSendRequest = true;
        }else if(taskType.equalsIgnoreCase("giftClaim")){
            isGiftClaimRequestSent = false;

            if(answer.contains("success")){
                // The reply is "success" followed by the gift id, so "success42" gives id 42; the
                // matching amber or food gift is credited through HiveConfig and removed.
                String a = answer.replace("success", "");
                for(int i = 0; i < gifts.size(); i++){
                    if(gifts.get(i)[0].equalsIgnoreCase(a)){
                        if(gifts.get(i)[1].equalsIgnoreCase("amber")){
                            HiveConfig.updateAmber(
                                    Integer.parseInt(gifts.get(i)[2]), 1);
                            gifts.remove(i);
                            canSendRequest = true;
                            break;
                        }else if(gifts.get(i)[1].equalsIgnoreCase("food")){
                            HiveConfig.updateFood(null,
                                    Integer.parseInt(gifts.get(i)[2]), 1);
                            gifts.remove(i);
                            canSendRequest = true;
                            break;
                        }
                    }
                }
            }
            // A failed claim keeps its gift queued for the next try.
            canSendRequest = true;
        }
        else if(taskType.equalsIgnoreCase(NW_REGISTER)){
            registerAnswer(answer);
        }
        else if(taskType.equalsIgnoreCase(NW_LOGIN)){
            // With the prefix, loginAnswer's substring tests still see the server's text.
            loginAnswer("answer: "+answer);
        }else if(taskType.equalsIgnoreCase(NW_UPDATE_INVENTORY)){
            canSendRequest = true;
        }else if(taskType.equalsIgnoreCase(NW_KILL_ENEMY)){
            handleKillEnemy(answer);
        }else if(taskType.equalsIgnoreCase(NW_GET_LEADERBOARD)){
            handleLeaderboard(answer);
        }else if(taskType.equalsIgnoreCase(NW_UPDATE_NAME)){
            handleUpdateName(answer);
        }else if(taskType.equalsIgnoreCase(NW_ZERO_ANT)){
            canSendRequest = true;
        }
        else if(taskType.equalsIgnoreCase(MailNetworkManager.NW_CHECK_MAIL)){
            MailNetworkManager.checkMailAnswer(answer);
            canSendRequest = true;
        }
        else if(taskType.equalsIgnoreCase(MailNetworkManager.NW_GET_MAILS)){
            MailNetworkManager.answerGetMails(answer);
            canSendRequest = true;
        }
        else if(taskType.equalsIgnoreCase(MailNetworkManager.NW_UPDATE_MAIL)){
            MailNetworkManager.answerUpdateMail(answer);
            canSendRequest = true;
        }

    }

}
