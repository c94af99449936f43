package com.quavolin.antcolony.Essentials;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.ProfileConfig;
import com.quavolin.antcolony.Entities.GUI.ProgressBar;
import com.quavolin.antcolony.Entities.GUI.RTexture;
import com.quavolin.antcolony.Screens.GUIScreen;
import com.quavolin.antcolony.Screens.MiniScreens.LevelUpScreen;

/** Leveller için görsel bir bar oluşturmaya yardımcı ol ve bunu her dokunuşda/güncellemede XP artıp artmadığını kontrol et */

public class LevelManager
{
    // Xp barı çekmek için
    private static ProgressBar progressBar;
    // Yıldız
    private static RTexture star;

    // Animasyonluk detay için levelup screeni
    public static boolean canScreenOpen = true;
    /**
     * Built lazily by the first update call that finds it missing. The flag below keeps render and
     * update from touching it before that.
     */
    private static LevelUpScreen levelUpScreen;
    private static boolean isLevelUpScreenCreated = false;

    /**
     * Starts at 0, so the percentage text is first set only when levelXP differs from the last
     * seen value.
     */
    private static long lastXP; // Levelleri kontrol etmek için
    private static boolean isProgressBarCreated = false;

    /** xpBar'ı ekle */
    private static void createProgressBar(AssetManager assetManager)
    {
        // Levelup sayısını göstermesi için barı çizdir
        TextureAtlas atlas = assetManager.get("ants/ants.pack", TextureAtlas.class);
        // Yıldız
        star = new RTexture(Functions.loadFromAtlas(atlas, "star"), true);
        // Drawn after the bar in render, so it overlaps the bar's left end.
        star.setCoordinates(10,10);

        // Barı yarat
        progressBar = new ProgressBar(true);
        // Yazı boyutu
        progressBar.setTextSize(40f);
        // Arkaplanı ekle
        progressBar.setTextures(Functions.loadFromAtlas(atlas, "levelBarBackground"), assetManager.get("levelFillBar.png", Texture.class));
        // Yeri değiştir
        progressBar.setCoordinates(60f, 34f);

        // Yazıyı etkinleştir
        progressBar.activateText(true);

        // Mevcut XP değerini ver
        progressBar.setValue(ProfileConfig.levelXP, ProfileConfig.maxXP);
        // The next update sets the percentage text of the new bar.
        lastXP = -1;

        // Ekledik
        isProgressBarCreated = true;
    }

    /** Levelup ekranını oluştur */
    private static void createLevelUpScreen(AssetManager assetManager)
    {
        levelUpScreen = new LevelUpScreen(assetManager);
        isLevelUpScreenCreated = true;
    }

    /** Özel leveller için ekstra ekran açılabilir */
    private static void openLevelUpScreen(int amber)
    {
        // Oyuncun levellerini kaydet
        levelUpScreen.setLevels(ProfileConfig.lastLevelGiftClaimed, ProfileConfig.level);
        levelUpScreen.setGift(amber); // Hediye miktarı
        levelUpScreen.openScreen(); // Ekranı aç
    }

    /**
     * Runs on every update while the screen is closed. The screen reopens as long as level stays
     * above lastLevelGiftClaimed, and nothing here advances it. Example: claimed 3 and level 7
     * gives levels 4 to 7 worth 5, 5, 6 and 7, a total of 23.
     */
    private static void checkLevelUp()
    {
        // Eğer oyuncunun mevcudu, son hediye kaydedeninden büyük ise yükselmiş demektir
        if (ProfileConfig.level > ProfileConfig.lastLevelGiftClaimed)
        {
            // Orayla buara kaç adet level yükseltmiş olacak?
            int growthLevel = ProfileConfig.level - ProfileConfig.lastLevelGiftClaimed;

            // Biriktireceğim hediye miktarı
            int totalGift = 0;

            // Kaç defa döneceğini gir ve hepsini ekle
            for (int i = 1; i <= growthLevel; i++)
            {
                // Her level için 5, 5. levelden sonra level büyüdükçe artan ek miktar
                totalGift += 5 + Math.max(ProfileConfig.lastLevelGiftClaimed + i - 5, 0);
            }

            // Ekranı aç döndürüp animsayonu yaptır
            openLevelUpScreen(totalGift);
        }
    }

    /**
     * Draws nothing until update has created the bar. An open level-up screen is drawn even while
     * canScreenOpen is false.
     */
    public static void render(SpriteBatch spriteBatch)
    {
        if (isProgressBarCreated)
        {
            // Barı çiz
            progressBar.render(spriteBatch);

            // Yıldız barın üstünde kalsın
            star.render(spriteBatch);

            // Level yazısını yıldızın ortasına çiz
            AntColony.setFontScale(60f, true);
            // The text is measured first so it can be centred on x = 60, with the width scaled
            // back by the camera zoom.
            GUIScreen.layout.setText(AntColony.font, ProfileConfig.levelString);
            AntColony.font.draw(spriteBatch, ProfileConfig.levelString,
                    Functions.coorToGUI(60f - GUIScreen.layout.width / 2f / AntColony.cameraZoom, true),
                    Functions.coorToGUI(60f - AntColony.getGUIFontScale() / 2f, false, true));

        }

        /** Karşılama animasyonları */
        if (isLevelUpScreenCreated && levelUpScreen.isOpen)
        {
            levelUpScreen.render(spriteBatch);
        }
    }

    /**
     * The first call only creates the bar and the screen, and neither is updated in that frame.
     * When canScreenOpen is false, an open screen is not updated and level-ups are not checked.
     */
    public static void update(float delta, AssetManager assetManager)
    {
        // Her bir grafiği güncelle
        if (isProgressBarCreated)
        {
            // Eğer xp değişmişse yazıyı ve barı güncelle
            if (lastXP != ProfileConfig.levelXP)
            {
                // The percentage is truncated, not rounded: 37 of 120 XP gives 30.83, shown as
                // "30%".
                progressBar.setText((int)((ProfileConfig.levelXP / (float)ProfileConfig.maxXP)*100) + "%");
                progressBar.setValue(ProfileConfig.levelXP, ProfileConfig.maxXP);

                // Şuanki xp miktarını kaydet, bir dahaki Update için lazım olacak
                lastXP = ProfileConfig.levelXP;
            }

            // Barı Güncelle
            progressBar.update(delta);
            // Yıldızı güncelle
            star.update(delta);
        }
        else
            createProgressBar(assetManager); // Bar yoksa oluştur

        // Gift ekranını güncelle
        if (isLevelUpScreenCreated && canScreenOpen)
        {
            // Eğer açıksa güncelle
            if (levelUpScreen.isOpen)
                levelUpScreen.update(delta);

            // Yoksa levelleri kontrol et, belki levelup olmuştur
            else
                checkLevelUp();
        }
        else if (!isLevelUpScreenCreated) // Yarat
            createLevelUpScreen(assetManager);
    }

    /** Bütün elemanları sil */
    public static void dispose()
    {
        // Clearing the flags makes the next update rebuild both.
        progressBar = null;
        // Yıldızı sil
        star = null;

        // Gift ekranını sil
        levelUpScreen = null;

        isLevelUpScreenCreated = false;
        isProgressBarCreated = false;
    }
}
