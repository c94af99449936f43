/*
 * Holds the preference key strings and a base name as constants, used by code such as
 * AchievementConfig when it saves to and loads from AntColony.preferences.
 */
package com.quavolin.antcolony.Config;

/**
 * Every name sits in one multi-constant declaration, so each one is a public static final String.
 * Loads look up the exact string, casing included, so changing a value hides data already stored
 * under the old key. GOOGLE_PLAY_ID and IS_FIRST hold the same string, so both read and write one
 * stored entry. The mixed prefixes, such as antcolony and antColony, are part of the stored keys
 * and must be kept as they are.
 */
public class Constants {
    // base
    public static final String BASE = "antColony",

    // preferences
    NAME = "antcolonyName",
            AMBER = "antcolonyAmber",
            AMBER_MAX = "antcolonyAmberMax",
            AMBER_FROM_FOOD = "antColonyAmberFromFood",
            AMBER_FROM_ENEMY = "antColonyAmberFromEnemy",
            FOOD_AMOUNT = "antColonyFoodAmount",
            FOOD_MAX = "antcolonyfoodmax",
            ANTS = "antcolonyants",
            ENEMIES = "antcolonyenemies",
            FOODS = "antcolonyfoods",
            LARVAS = "antColonyLarvas",
            LARVA_PLACE = "antColonyLarvaPlace",
            FOOD_SPAWN_TIME = "antColonyFoodSpawnTime",
            UNLOCK_ANT_SPEED = "antColonyUnlockAntSpeed",
            UNLOCK_ANT_HEAVY = "antColonyUnlockAntHeavy",
            UNLOCK_ANT_SOLDIER_SPEED = "antColonyUnlockAntSoldierSpeed",
            UNLOCK_ANT_SOLDIER_HEAVY = "antColonyUnlockAntSoldierHeavy",
            INGAME_TIME = "antColonyIngameTime",
            STRONGER_SOLDIER = "antColonyStrongerSoldier",
            STRONGER_WORKER = "antColonynStrongerWorker",
            SOLDIER_MAX_LEVEL = "antColonySoldierMaxLevel",
            WORKER_MAX_LEVEL = "antColonyWorkerMaxLevel",
            UPGRADE_WSA = "antColonyUpgradeWSA",
            UPGRADE_WHA = "antColonyUpgradeWHA",
            UPGRADE_WNA = "antColonyUpgradeWNA",
            UPGRADE_SSA = "antColonyUpgradeSSA",
            UPGRADE_SHA = "antColonyUpgradeSHA",
            UPGRADE_SNA = "antColonyUpgradeSNA",
            OFFLINE_REWARD = "antColonyOfflineReward",
            LAST_LOGIN = "antColonyLastLogin",
            IS_FIRST = "antColonyIsFirst",
            GUIDE_FINISHED = "antColonyGuideFinished",
            GOOGLE_PLAY_ID = "antColonyIsFirst",
            ENEMY_KILL = "antColonyEnemyKill",
            SPIDER_KILL = "antColonySpiderKill",
            PRODUCT_ANT = "antColonyProductAnt",
            PRODUCT_WORKER = "antColonyProductWorker",
            PRODUCT_SOLDIER = "antColonyProductSoldier",
            DOUBLE_BUG = "antColonyDoubleBug",
            FOOD_GOLDEN = "antColonyFoodGolden",
            LESS_ENEMY_STAT = "antColonyLessEnemyStat",
            LESS_LARVA_TIME = "antColonyLessLarvaTime",
            AMBER_GAME_SPEED = "antColonyAmberGameSpeed",
            REG_DATE = "antColonyRegDate",
            RATE_TIMER = "antColonyRateTimer",
            GAME_SPEED = "antColonyGameSpeed",
            IS_RATED = "antColonyIsRated",
            DATABASE_ID = "antColonyDatabaseId",
            REGISTER_DATABASE = "antColonyRegisterDatabase",
            PRIVACY_POLICY = "antcolonyPrivacyPolicy",
            LAST_GIFT_LEVEL = "antcolonyLastGiftLevel",
            DELETED_MAILS = "antColonyDeletedMails",
            SAVED_MAILS = "antColonySavedMails",
            DOUBLE_ANT_SPAWN = "antColonyDoubleAntSpawn",
            FOOD_CONSUME = "antColonyFoodConsume";
}
