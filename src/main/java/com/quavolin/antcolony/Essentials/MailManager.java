package com.quavolin.antcolony.Essentials;

import java.util.ArrayList;
import java.util.List;

/** Bütün mailleri barındırır */

public class MailManager
{
    /** Maillerin depolanacağı yer */
    private static List<Mail> mails = new ArrayList<>();
    private static String deletedMails = "";
    private static boolean gotSavedMail = false;

    /**
     * Returns the live list. Mail.deleteMail finds its own index here, and removing by index moves
     * every later mail down by one.
     */
    public static List<Mail> getMails()
    {
        return mails;
    }

    /** Listeye mail ekle */
    public static void addMail(Mail mail)
    {
        // Maili ekle
        mails.add(mail);

        // Sırala
        sortMails();
    }

    /** Numarası verilen bir maili sil */
    public static void deleteMail(int index)
    {
        // Seçilen maili sil
        mails.remove(index);
    }

    /** Mailleri sıralamak için, şimdilik bir işlem yapmıyor */
    private static void sortMails()
    {

    }

    public static void update(float delta)
    {
    }
}
