/*
 * Polls the server for mail ids every 30 seconds of open-gate time, fetches the bodies of ids not
 * held locally, and sends read, claimed and deleted status changes one at a time.
 * NetworkManager.update drives it each frame by calling checkMail, getMails and updateMail in that
 * order. NetworkManager.giveAnswer hands the replies to checkMailAnswer, answerGetMails and
 * answerUpdateMail, then reopens the shared canSendRequest gate. The missingMails list carries ids
 * from the check answer to the next getMails call, and the three public update lists are drained
 * here, head first.
 */
package com.quavolin.antcolony.Essentials;

import com.badlogic.gdx.Gdx;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Network.NetworkConnect;

import java.util.ArrayList;
import java.util.List;

public class MailNetworkManager {

    // (CHECK_MAILS)
    // Input(database_id)
    // Split: '<br>'
    // Success: success<br>mid<br>mid
    // Failed: error-code<br>

    // (GET_MAILS)
    // Input(database_id, ids as '1,2,4,6,23')
    // Split: '<br>' then '--' for items
    // Success: success<br>status--mid--title--text--sender--gift1:val;gift2:val<br>
    // Gifts are optional
    // Failed: error-code<br>

    // (MAIL_UPDATE)
    // Input(database_id, mail_id as int, action (read, claimed or deleted))


    public static final String NW_CHECK_MAIL = "mail/checkmails";
    public static final String NW_GET_MAILS = "mail/getmails";
    public static final String NW_UPDATE_MAIL = "mail/mailupdate";


    /**
     * Starts at 29 so the first check goes out after about one second of open-gate time, not a
     * full 30 seconds.
     */
    private static float mailTimer = 29;

    /**
     * Ids named by the server but absent from MailManager; filled by checkAndUpdateMail and
     * emptied by getMails.
     */
    private static List<Integer> missingMails = new ArrayList<Integer>();
    /**
     * Ids recorded as read or claimed by checkAndUpdateMail, each at most once.
     */
    private static List<Integer> readMails = new ArrayList<Integer>();
    private static List<Integer> claimedMails = new ArrayList<Integer>();

    /**
     * Pending status changes, sent head first by updateMail; each entry costs one request.
     */
    public static List<Integer> updateReadIds = new ArrayList<Integer>();
    public static List<Integer> updateClaimIds = new ArrayList<Integer>();
    public static List<Integer> updateDeleteIds = new ArrayList<Integer>();


    protected static void checkMail(float delta){
        // Time only accrues while the gate is open, so a request in flight pauses the countdown.
        mailTimer += ! NetworkManager.canSendRequest ? 0 : delta;

        if(mailTimer < 30)return;

        // Subtracting rather than zeroing keeps the overshoot: at 30.02 the next count starts from
        // 0.02.
        mailTimer -= 30;

        // Closed here; giveAnswer reopens it once the check-mails answer arrives.
        NetworkManager.canSendRequest = false;

        NetworkConnect.request(NW_CHECK_MAIL,
                new String[] {"uid", GeneralConfig.database_id});
    }


    /**
     * Parses "success<br>mid<br>mid"; any other first field is logged and the ids are ignored.
     * Each listed id that is not found locally is queued in missingMails.
     */
    protected static void checkMailAnswer(String answer){
        String[] items = answer.split("<br>");

        if( ! items[0].equalsIgnoreCase("success")){
            Gdx.app.log("Mail", "Mail Check Fail: " + items[0]);
            return;
        }
        for(int i = 1; i < items.length; i++){
            if(items[i].isEmpty() || items[i] == null)continue;

            // A null action only tests for presence, so nothing is added to readMails or
            // claimedMails here.
            checkAndUpdateMail(Integer.parseInt(items[i]), null);
        }
    }

    /**
     * Scans MailManager's list linearly for mail_id. On a match it records the action, and a
     * claimed action also counts as read. If nothing matches, the id is queued for fetching.
     */
    private static void checkAndUpdateMail(int mail_id, String action){
        List<Mail> mails = MailManager.getMails();

        // true once the mail is found locally
        boolean missing = false;

        for(int i = 0; i < mails.size(); i++){
            if(mails.get(i).getID() != mail_id)continue;

            missing = true;

            if(action == null)break;

            if(action.equalsIgnoreCase("read")){
                if(readMails.size() == 0){
                    readMails.add(mail_id);
                }else if(readMails.indexOf(mail_id) == -1){
                    readMails.add(mail_id);
                }
            }else if(action.equalsIgnoreCase("claimed")){
                if(readMails.indexOf(mail_id) == -1){
                    readMails.add(mail_id);
                }

                if(claimedMails.indexOf(mail_id) == -1){
                    claimedMails.add(mail_id);
                }
            }
            break;
        }

        if( ! missing)missingMails.add(mail_id);
    }


    /**
     * Sends one request covering every queued id, and only when the gate is open and the queue is
     * non-empty, so the substring below never sees an empty string.
     */
    protected static void getMails() {
        if( ! NetworkManager.canSendRequest)return;
        if(missingMails.size() == 0)return;

        NetworkManager.canSendRequest = false;

        Gdx.app.log("Mail", "Getting " + missingMails.size() + " mails.");

        String a = "";

        for(int i = 0; i < missingMails.size(); i++){
            a += String.valueOf(missingMails.get(i)) + ",";
        }

        // Drops the trailing comma: ids 3 and 7 give "3,7," and then "3,7".
        a = a.substring(0, a.length() - 1);

        // Cleared before the answer arrives; an id lost to a failed request is queued again when a
        // later check still lists it and it is still absent.
        missingMails.clear();

        NetworkConnect.request(NW_GET_MAILS, new String[] {"ids", a,
                "id", GeneralConfig.database_id});
    }

    /**
     * Each row splits on "--" into status, id, three text fields passed to setMail in order, and
     * an optional gift field.
     */
    protected static void answerGetMails(String answer){
        String[] items = answer.split("<br>");

        if( ! items[0].equalsIgnoreCase("success")){
            Gdx.app.log("Mail", "Get Mail Fail: " + items[0]);
            return;
        }

        for(int i = 1; i < items.length; i++){
            if(items[i].isEmpty() || items[i] == null)continue;

            String[] mail_data = items[i].split("--");

            Mail newMail = new Mail();

            newMail.setID(Integer.parseInt(mail_data[1]));
            newMail.setMail(mail_data[2], mail_data[3], mail_data[4]);

            String[] gift_data;

            // Gifts are read only when the row has exactly six fields; "food:10;amber:2" adds food
            // 10 and amber 2, and any other gift name is dropped.
            if(mail_data.length == 6){
                gift_data =  mail_data[5].split(";");
            }else{
                gift_data = new String[0];
            }

            for(int j = 0; j < gift_data.length; j++){
                if(gift_data[j].isEmpty() || gift_data[j] == null)continue;
                String giftName = gift_data[j].split(":")[0];
                int val = Integer.parseInt(gift_data[j].split(":")[1]);

                if(giftName.equalsIgnoreCase("food")){
                    newMail.addGift("food", val);
                }else if(giftName.equalsIgnoreCase("amber")){
                    newMail.addGift("amber", val);
                }
            }

            // A "claimed" status implies read; any other status leaves both flags as the new Mail
            // sets them.
            if(mail_data[0].equalsIgnoreCase("read")){
                newMail.isRead = true;
            }else if(mail_data[0].equalsIgnoreCase("claimed")){
                newMail.isRead = true;
                newMail.isGiftClaimed = true;
            }

            Gdx.app.log("Mail", "Read Status: "+newMail.isRead+"  "+mail_data[0]);

            MailManager.addMail(newMail);
        }
    }


    /**
     * Sends at most one update per call, with claims first, then reads, then deletes. For example,
     * claims [5] and reads [5,9] go out as claim 5, read 5 and read 9 across three answered
     * requests. The head is removed right after sending, whatever the answer.
     */
    protected static void updateMail(){
        if( ! NetworkManager.canSendRequest)return;

        if(updateClaimIds.size() > 0){
            NetworkManager.canSendRequest = false;

            Gdx.app.log("Mail", "Claim Update Requested");

            NetworkConnect.request(NW_UPDATE_MAIL, new String[] {
                    "uid", GeneralConfig.database_id,
                    "mid", updateClaimIds.get(0).toString(),
                    "act", "claimed"
            });

            updateClaimIds.remove(0);
        }else if(updateReadIds.size() > 0){
            NetworkManager.canSendRequest = false;

            Gdx.app.log("Mail", "Read Update Requested");

            NetworkConnect.request(NW_UPDATE_MAIL, new String[] {
                    "uid", GeneralConfig.database_id,
                    "mid", updateReadIds.get(0).toString(),
                    "act", "read"
            });

            updateReadIds.remove(0);
        }else if(updateDeleteIds.size() > 0){
            NetworkManager.canSendRequest = false;

            Gdx.app.log("Mail", "Delete Update Requested");

            NetworkConnect.request(NW_UPDATE_MAIL, new String[] {
                    "uid", GeneralConfig.database_id,
                    "mid", updateDeleteIds.get(0).toString(),
                    "act", "deleted"
            });

            updateDeleteIds.remove(0);
        }
    }

    /**
     * Only logs; the gate is reopened by giveAnswer.
     */
    protected static void answerUpdateMail(String answer){
        Gdx.app.log("Mail", "Update Answer: " + answer);
    }

}
