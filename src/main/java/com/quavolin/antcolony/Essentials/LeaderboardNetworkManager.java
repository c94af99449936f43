package com.quavolin.antcolony.Essentials;

import com.badlogic.gdx.Gdx;
import com.quavolin.antcolony.Config.AchievementConfig;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.ProfileConfig;
import com.quavolin.antcolony.Network.NetworkConnect;

/** Leaderboard scorlarının servera gönderilmesi */

public class LeaderboardNetworkManager
{
    // Leardboardlar Server İstekleri
    private static final String NW_UPDATE_SCORES = "leaderboard/update-scores";

    /**
     * One builder is shared by createString and the log helpers. createString clears it before
     * writing, and logFood and logAnt clear it after logging.
     */
    private static StringBuilder stringBuilder = new StringBuilder();

    // Gönderim aralığı için zamanlayıcı
    private static float timer = 0f;

    // Production
    public static int pWorkerNormal = 0; // Üretilen worker ants sayısı
    public static int pWorkerSpeed = 0;
    public static int pWorkerHeavy = 0;
    public static int pSoldierNormal = 0;
    public static int pSoldierSpeed = 0;
    public static int pSoldierHeavy = 0;

    // Ex Veriler | 1 Gönderimlik, Harcandığı gibi çıkartılacak
    public static int pWorkerNormalEX = 0; // Üretilen worker ants sayısı
    /**
     * The EX fields snapshot the totals at the moment a request is built. The totals only shrink
     * by these amounts once the server confirms, so counts gained while a request is pending are
     * kept.
     */
    public static int pWorkerSpeedEX = 0;
    public static int pWorkerHeavyEX = 0;
    public static int pSoldierNormalEX = 0;
    public static int pSoldierSpeedEX = 0;
    public static int pSoldierHeavyEX = 0;

    // Killed
    public static int kWorkerNormal = 0; // Öldürülen worker ants sayısı
    public static int kWorkerSpeed = 0;
    public static int kWorkerHeavy = 0;
    public static int kSoldierNormal = 0;
    public static int kSoldierSpeed = 0;
    public static int kSoldierHeavy = 0;

    // Killed EX
    public static int kWorkerNormalEX = 0; // Öldürülen worker ants sayısı
    public static int kWorkerSpeedEX = 0;
    public static int kWorkerHeavyEX = 0;
    public static int kSoldierNormalEX = 0;
    public static int kSoldierSpeedEX = 0;
    public static int kSoldierHeavyEX = 0;

    // enemyKilled
    public static int enemyKill = 0;
    public static int enemyKillEX = 0;

    // Foods
    public static long pFood = 0; // Üretilen yiyecek
    public static long cFood = 0; // Kullanılan yiyecek

    // Ex Food & Amber Veriler | 1 Gönderimlik, Harcandığı gibi çıkartılacak
    public static long pFoodEX = 0; // Üretilen yiyecek
    public static long cFoodEX = 0; // Kullanılan yiyecek

    // Total Foods from ants
    public static long foodFromNormalAnt = 0;
    public static long foodFromSpeedAnt = 0;
    public static long foodFromHeavyAnt = 0;

    // ExData
    public static long foodFromSpeedAntEX = 0;
    public static long foodFromNormalAntEX = 0;
    public static long foodFromHeavyAntEX = 0;

    // Ambers
    public static long pAmber = 0;
    public static long cAmber = 0;

    // Ambers EX
    public static long pAmberEX = 0; // Üretilen amber
    public static long cAmberEX = 0; // Kullanılan amber

    // Veri değişmişmi değişmemişmi?
    private static boolean isChanged = false;

    /** Her saniyede bir kontrol edilecek */
    public static void update(float delta)
    {
        // Frame deltas add up. Subtracting one second instead of zeroing keeps the remainder: with
        // 0.7 then 0.5, the check runs at 1.2 and 0.2 carries over.
        timer += delta;

        // Her saniyede bir
        if (timer >= 1) // 1 saniye
        {
            // Gönderebilir miyim? Veri değişti mi?
            checkSendOrNot();

            // Eğer sunucuya bağlı ise ve bir değer değiştiğinde (değişmediğinde de tekrar göndermeye gerek yok) gönder gitsin
            if (sentScoreUpdate())
            {
                // Both outcomes use up the tick, so a skipped send is not retried until the next
                // second.
                timer -= 1; // Sıfırlama
            }
            // Bağlı değil, denemeye gerek yok
            else
            {
                timer -= 1; // Sıfırlama
            }
        }
    }

    /** Cevap geldi */
    public static void giveAnswer(String requestName, String response)
    {
        // Every answer is logged. The request lock below is released for any request name, not
        // only score updates.
        Gdx.app.log("Leaderboard", "Answer: " + response);

        // Cevap için uygun kontroler
        if (requestName.equalsIgnoreCase(NW_UPDATE_SCORES))
        {
            // Cevaba göre düzenleme yapılacak, Eğer olumlu yere veriler silinebilir çünkü serverde artık bu veri var demek

            // Başarılı ise gönderilen Collect verisini düş
            if (response.contains("success-collect"))
            {
                // Collect and production are confirmed separately. An unconfirmed group keeps its
                // full totals and is sent again, and its EX snapshot is overwritten on the next
                // build.
                deleteCollectExData();
            }

            // Başarılı ise gönderilen Production verisini düş
            if (response.contains("success-production"))
            {
                deleteProductionExData();
            }
        }

        // Sıra açıldı, gönderilebilir yeni bir istek
        NetworkManager.canSendRequest = true;
    }

    /** Eğer login ise gönderilebilir */
    private static boolean sentScoreUpdate()
    {
        // Gönderebilir miyim? Bilgiler doğru mu? Veri değiştimi?
        if (NetworkManager.canSendRequest && ProfileConfig.username != null && isChanged)
        {
            // Şuanda gönderildiği için başkaları yeni bir istekte bulunmasın
            NetworkManager.canSendRequest = false;

            // Requesti serverden yolla
            NetworkConnect.request_leaderboard(NW_UPDATE_SCORES,
                    "uid", GeneralConfig.database_id,
                    "uname", ProfileConfig.username,
                    "scores", createString());

            // The shared lock stays false until giveAnswer runs, so nothing that checks it sends
            // meanwhile.
            return true;
        }
        // Nothing is sent while another request is pending, without a username, or when every
        // tracked counter is zero.
        return false;
    }

    /**
     * Builds 24 colon-separated values with no trailing colon. The format is positional, so
     * inserting or reordering a field shifts every later one. foodMax, amberMax, level and
     * totalAchievement are sent as current values, not deltas.
     */
    private static String createString()
    {
        stringBuilder.setLength(0); // Sıfırla

        // 1 pWorkerNormal
        stringBuilder.append(pWorkerNormal);
        stringBuilder.append(":");
        // 2 pWorkerSpeed
        stringBuilder.append(pWorkerSpeed);
        stringBuilder.append(":");
        // 3 pWorkerHeavy
        stringBuilder.append(pWorkerHeavy);
        stringBuilder.append(":");
        // 4 pSoldierNormal
        stringBuilder.append(pSoldierNormal);
        stringBuilder.append(":");
        // 5 pSoldierSpeed
        stringBuilder.append(pSoldierSpeed);
        stringBuilder.append(":");
        // 6 pSoldierHeavy
        stringBuilder.append(pSoldierHeavy);
        stringBuilder.append(":");

        // 7 kWorkerNormal
        stringBuilder.append(kWorkerNormal);
        stringBuilder.append(":");
        // 8 kWorkerSpeed
        stringBuilder.append(kWorkerSpeed);
        stringBuilder.append(":");
        // 9 kWorkerHeavy
        stringBuilder.append(kWorkerHeavy);
        stringBuilder.append(":");
        // 10 kSoldierNormal
        stringBuilder.append(kSoldierNormal);
        stringBuilder.append(":");
        // 11 kSoldierSpeed
        stringBuilder.append(kSoldierSpeed);
        stringBuilder.append(":");
        // 12 kSoldierHeavy
        stringBuilder.append(kSoldierHeavy);
        stringBuilder.append(":");

        // 13 pFood
        stringBuilder.append(pFood);
        stringBuilder.append(":");
        // 14 cFood
        stringBuilder.append(cFood);
        stringBuilder.append(":");
        // 15 foodMax
        stringBuilder.append(HiveConfig.foodMax);
        stringBuilder.append(":");
        // 16 foodFromNormalAnt
        stringBuilder.append(foodFromNormalAnt);
        stringBuilder.append(":");
        // 17 foodFromSpeedAnt
        stringBuilder.append(foodFromSpeedAnt);
        stringBuilder.append(":");
        // 18 foodFromHeavyAnt
        stringBuilder.append(foodFromHeavyAnt);
        stringBuilder.append(":");

        // 19 pAmber
        stringBuilder.append(pAmber);
        stringBuilder.append(":");
        // 20 cAmber
        stringBuilder.append(cAmber);
        stringBuilder.append(":");
        // 21 amberMax
        stringBuilder.append(HiveConfig.amberMax);
        stringBuilder.append(":");

        // 22 level
        stringBuilder.append(ProfileConfig.level);
        stringBuilder.append(":");
        // 23 totalAchievement Sayısı
        stringBuilder.append(AchievementConfig.totalAchievement);
        stringBuilder.append(":");

        // 24 Enemy Killed
        stringBuilder.append(enemyKill);

        // Logs the exact payload before the snapshot is taken.
        Gdx.app.log("Leaderboard", stringBuilder.toString());

        // The snapshot uses the same values just appended, so a confirmation subtracts exactly
        // what was sent.
        saveExData();

        return stringBuilder.toString();
    }

    /**
     * Overwrites any earlier snapshot, including one for a group that was never confirmed.
     */
    private static void saveExData()
    {
        pFoodEX = pFood;
        cFoodEX = cFood;
        foodFromNormalAntEX = foodFromNormalAnt;
        foodFromSpeedAntEX = foodFromSpeedAnt;
        foodFromHeavyAntEX = foodFromHeavyAnt;

        pAmberEX = pAmber;
        cAmberEX = cAmber;

        pWorkerNormalEX = pWorkerNormal; // Üretilen worker ants sayısı
        pWorkerSpeedEX = pWorkerSpeed;
        pWorkerHeavyEX = pWorkerHeavy;
        pSoldierNormalEX = pSoldierNormal;
        pSoldierSpeedEX = pSoldierSpeed;
        pSoldierHeavyEX = pSoldierHeavy;

        // Killed EX
        kWorkerNormalEX = kWorkerNormal;
        kWorkerSpeedEX = kWorkerSpeed;
        kWorkerHeavyEX = kWorkerHeavy;
        kSoldierNormalEX = kSoldierNormal;
        kSoldierSpeedEX = kSoldierSpeed;
        kSoldierHeavyEX = kSoldierHeavy;

        enemyKillEX = enemyKill;
    }

    private static void deleteCollectExData()
    {
        // Subtracts the snapshot instead of zeroing. If 120 food was sent and 30 more was produced
        // before the answer, pFood goes from 150 to 30.
        pFood -= pFoodEX;
        cFood -= cFoodEX;
        foodFromNormalAnt -= foodFromNormalAntEX;
        foodFromSpeedAnt -= foodFromSpeedAntEX;
        foodFromHeavyAnt -= foodFromHeavyAntEX;

        pAmber -= pAmberEX;
        cAmber -= cAmberEX;
    }

    private static void deleteProductionExData()
    {
        // The production confirmation also clears the killed counters and the enemy kills.
        pWorkerNormal -= pWorkerNormalEX; // Üretilen worker ants sayısı
        pWorkerSpeed -= pWorkerSpeedEX;
        pWorkerHeavy -= pWorkerHeavyEX;
        pSoldierNormal -= pSoldierNormalEX;
        pSoldierSpeed -= pSoldierSpeedEX;
        pSoldierHeavy -= pSoldierHeavyEX;

        // Killed EX
        kWorkerNormal -= kWorkerNormalEX;
        kWorkerSpeed -= kWorkerSpeedEX;
        kWorkerHeavy -= kWorkerHeavyEX;
        kSoldierNormal -= kSoldierNormalEX;
        kSoldierSpeed -= kSoldierSpeedEX;
        kSoldierHeavy -= kSoldierHeavyEX;

        enemyKill -= enemyKillEX;
    }

    /** 0 dan farklı herhangi bir değer olduğunda true olacak */
    private static void checkSendOrNot()
    {
        // Tek tek bütün verileri ekle
        long[] values = new long[]{
                pFood, cFood,    // 1 food
                pAmber, cAmber, // 2 amber
                foodFromNormalAnt, foodFromSpeedAnt, foodFromHeavyAnt, // 3 ants harvested
                pWorkerNormal, pWorkerSpeed, pWorkerHeavy,      // 4 Produced worker
                pSoldierNormal, pSoldierSpeed, pSoldierHeavy,   // 5 Produced soldier
                kWorkerNormal, kWorkerSpeed, kWorkerHeavy,      // 6 Killed worker from enemy
                kSoldierNormal, kSoldierSpeed, kSoldierHeavy    // 7 Killed soldier from enemy
        };

        // Bir daha boş getir
        isChanged = false;

        // Yani artık bütün veriler 0 olarak değil, bir değişiklik var, göndermeye olanak sağlanacak
        for (int i = 0; i < values.length; i++)
        {
            // Only the 19 counters above are checked, and a negative value counts as a change.
            // enemyKill, level and config values alone never trigger a send.
            if (values[i] != 0)
            {
                // Değişmiş
                isChanged = true;
                // One nonzero value is enough to allow a send.
                break;
            }
        }
    }

    /**
     * Appends onto whatever the shared builder holds, then clears it after logging.
     */
    private static void logFood()
    {
        stringBuilder.append("\n");
        stringBuilder.append("Food Produced: ");
        stringBuilder.append(pFood);
        stringBuilder.append("\n");
        stringBuilder.append("Food Consumed: ");
        stringBuilder.append(cFood);
        stringBuilder.append("\n");
        stringBuilder.append("Amber Produced: ");
        stringBuilder.append(pAmber);
        stringBuilder.append("\n");
        stringBuilder.append("Amber Consumed: ");
        stringBuilder.append(cAmber);
        stringBuilder.append("\n");

        Gdx.app.log("Leaderboard", stringBuilder.toString());
        stringBuilder.setLength(0); // Sıfırla
    }

    private static void logAnt()
    {
        stringBuilder.append("\n");
        // Produced
        stringBuilder.append("Produced Normal Worker: ");
        stringBuilder.append(pWorkerNormal);
        stringBuilder.append("\n");
        stringBuilder.append("Produced Speed Worker: ");
        stringBuilder.append(pWorkerSpeed);
        stringBuilder.append("\n");
        stringBuilder.append("Produced Heavy Worker: ");
        stringBuilder.append(pWorkerHeavy);
        stringBuilder.append("\n");
        stringBuilder.append("Produced Normal Soldier: ");
        stringBuilder.append(pSoldierNormal);
        stringBuilder.append("\n");
        stringBuilder.append("Produced Speed Soldier: ");
        stringBuilder.append(pSoldierSpeed);
        stringBuilder.append("\n");
        stringBuilder.append("Produced Heavy Soldier: ");
        stringBuilder.append(pSoldierHeavy);
        stringBuilder.append("\n");

        Gdx.app.log("Leaderboard", stringBuilder.toString());
        stringBuilder.setLength(0); // Sıfırla
    }
}
