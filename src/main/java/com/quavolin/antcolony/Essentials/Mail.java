package com.quavolin.antcolony.Essentials;

import com.quavolin.antcolony.AntColony;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Tek bir mailin bilgilerini, hediyelerini ve okunma/silinme durumunu tutar */

public class Mail
{
    private String content;
    private String issuedDate;
    private String title;
    /**
     * Stays 0 until setID is called. updateMail matches the stored record by this value.
     */
    private int ID = 0;
    public boolean isRead = false;
    public boolean isGiftClaimed = false;
    private String giftString = "";
    // Çevrimiçi mi olsun yoksa yerel miydi
    private boolean isOnline = false;
    // Silinsin mi silinmesin mi
    private boolean isDeleted = false;

    List<String> gifts = new ArrayList<>();
    List<Integer> giftAmounts = new ArrayList<>();

    /**
     * mailType becomes GIFT on the first addGift and never returns to INFO.
     */
    private final int GIFT = 0;
    private final int INFO = 1;

    private int mailType = INFO;

    /** Özelliklerin yüklendiği temel metod */
    public Mail setMail(String title, String content, String issuedDate)
    {
        // Title düzelt
        this.title = title;
        this.content = content;

        // Tarih belirtilmiş ise yaz, belirtilmemiş ise şu anki tarih kullanılır
        if (issuedDate != null)
            this.issuedDate = issuedDate;
        else
        {
            // Tarihi sen uygula
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // Uses the default time zone and locale of the device.
            this.issuedDate = dateFormat.format(new Date()).toString();
        }

        return this;
    }

    /** Bu mailin kimliğini değiştir */
    public void setID(int ID)
    {
        this.ID = ID;
    }

    /** Hediye öğesi eklemek için bu komutu girmen gerekli */
    public void addGift(String item, int amount)
    {
        // Hediyeler için öğeler
        gifts.add(item);
        // gifts and giftAmounts are parallel: the amount for gifts[i] is giftAmounts[i].
        giftAmounts.add(amount);

        // Artık bu bir hediye mi
        mailType = GIFT;

        // Almadın, almaya başvur
        isGiftClaimed = false;
    }

    public void claimGift()
    {
        isGiftClaimed = true;
    }

    /** Maili okundu olarak işaretle */
    public void openMail()
    {
        isRead = true;
    }

    /** Maildeki okudun ve sildin bilgisini güncelle */
    public void updateMail()
    {
        // Kayıtlı mailler "{mail}" ile ayrılmış tek bir string olarak tutuluyor
        String[] mailTexts = AntColony.preferences.getString("antColonySavedMails", "").split("\\{mail\\}");

        // İşlem geçmiş hali, yeniden yazmaya yarayacak
        String finalText = "";

        // Kaydı eleman var mı döner gez sonra düzenle yeniden yaz
        for (int i = 0; i < mailTexts.length; i++)
        {
            // Nothing saved yet splits into one empty record.
            if (mailTexts[i].isEmpty()) continue;
            // Mailin içindeki parçalara ayır
            String[] elements = mailTexts[i].split("----");

            // Kayıt bu maile aitse güncel halini yaz, silindiyse atla
            if (getID() == Integer.parseInt(elements[0]))
            {
                // Record layout is id, title, content, date, online, read and claimed, joined by
                // "----". The double separator after online leaves an empty field there when
                // split. Gifts are not written.
                if (!isDeleted)
                {
                    // Her kaydı alt alta yaz
                    String newString = getID() + "----" +
                            getTitle() + "----" +
                            content + "----" +
                            getIssuedDate() + "----" +
                            isOnline + "--------" +
                            isRead + "----" +
                            isGiftClaimed;
                    // Ayarlarda kaydet
                    if (finalText.isEmpty())
                        finalText += newString;
                    else
                        finalText += "{mail}" + newString;
                }

            }
            else // Diğer mailleri olduğu gibi ekle
            {
                // Other records are copied unchanged. "{mail}" goes only between records, never
                // before the first one.
                if (finalText.isEmpty())
                    finalText += mailTexts[i];
                else
                    finalText += "{mail}" + mailTexts[i];

            }
        }

        // Üstüne yazsın en son halini
        AntColony.preferences.putString("antColonySavedMails", finalText);
        // flush writes the preferences to storage. Without it the change is only in memory.
        AntColony.preferences.flush();


    }

    /** Maili sil */
    public int deleteMail()
    {
        // Silindiğini belirt
        isDeleted = true;

        // Indexi bul
        int index = MailManager.getMails().indexOf(this);
        // Bu maili sil
        MailManager.deleteMail(index);

        // Silinen maili servera bildirilmek üzere ekle
        MailNetworkManager.updateDeleteIds.add(getID());

        // This is the position the mail held before removal. The saved record is untouched until
        // updateMail runs.
        return index;
    }

    /** Maili okur ve serverda okundu olarak bildirilmek üzere ekler */
    public String getContent()
    {
        // Okudu bilgisi serverda da olabilir
        if (!isRead)
            MailNetworkManager.updateReadIds.add(getID());

        // Okundu olarak işaretle
        isRead = true;

        // Calling this getter counts as reading. The ID is queued only on the first call while
        // unread, and openMail sets isRead without queuing it.
        return content;
    }

    /** Mailin uzun içeriğini kısa kısa getirmek */
    public String getShortContent(int characterLimit)
    {
        // Eğer alt satıra geçme imkanı var ise ilk satırı getir
        if (content.contains("\n"))
        {
            String str = content.split("\n")[0];
            // "..." is always added, even when nothing was cut. "Hello\nWorld" with limit 3 gives
            // "Hel...".
            return str.substring(0, Math.min(str.length(), characterLimit)) + "...";
        }
        else
            return content.substring(0, Math.min(content.length(), characterLimit)) + "...";
    }

    public List<String> getGifts()
    {
        // Returns the live list, so changes by the caller affect this mail.
        return gifts;
    }

    public List<Integer> getGiftAmounts()
    {
        return giftAmounts;
    }

    public void setOnline(boolean online)
    {
        isOnline = online;
    }

    public String getTitle()
    {
        return title;
    }

    public String getIssuedDate()
    {
        return issuedDate;
    }

    public boolean isRead()
    {
        return isRead;
    }

    public int getID()
    {
        return ID;
    }

    public boolean isOnline()
    {
        return isOnline;
    }

    public int getMailType()
    {
        return mailType;
    }
}
