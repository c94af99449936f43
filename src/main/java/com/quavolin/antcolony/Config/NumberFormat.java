package com.quavolin.antcolony.Config;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormat {

    private static String numberNames[] = { "" , "k" , "m", "b", "t", "Qa", "Qi"};
    private static StringBuilder builder = new StringBuilder();

    public static String numberShort(int number, int threeDigit){

        // Values under 10000 stay plain, so 9999 prints "9999" but 10000 prints "10.00k".
        if(number < 10000) return number+"";

        String integerPart = Integer.toString(number);

        // Digits in the leading group: 1234567 has 7 digits, so 1, giving "1.23m". Later digits
        // are cut, not rounded, so 1999999 gives "1.99m".
        int decimalPart = integerPart.length() % 3;
        if(decimalPart == 0) decimalPart = 3;

        // A long has at most 19 digits, so suffix tops out at 6, the last index of numberNames.
        int suffix = (integerPart.length() - 1) / 3;
        double suffixNumber = Math.pow(1000, suffix);

        int valueNumber = (int) (number / suffixNumber);

        String startValue = Integer.toString(valueNumber);
        // At least three digits always follow the leading group, so a threeDigit from 0 to 3 stays
        // inside the string.
        String end = integerPart.substring(decimalPart, decimalPart+threeDigit) + numberNames[suffix];

        return  startValue + "." + end;
    }

    /**
     * Same rules as the int version, for long values.
     */
    public static String numberShort(long number, int threeDigit){

        if(number < 10000) return number+"";

        String integerPart = Long.toString(number);

        int decimalPart = integerPart.length() % 3;
        if(decimalPart == 0) decimalPart = 3;

        int suffix = (integerPart.length() - 1) / 3;
        double suffixNumber = Math.pow(1000, suffix);

        int valueNumber = (int) (number / suffixNumber);

        String startValue = Integer.toString(valueNumber);
        String end = integerPart.substring(decimalPart, decimalPart+threeDigit) + numberNames[suffix];

        return  startValue + "." + end;
    }
    // Converts a double into 1.23 1.23k 1.23M 1.23b format
    public static String round (double num, int precision, boolean removeZeros) {
        // Double.toString switches to E notation from 10^7 up, so 10000 to 9999999 take the dot
        // split and larger values the E branch. Suffixes reach exponent 20, so num must stay below
        // 1e21. Example: 1500000 with precision 2 gives "1.50m".
        String originalNumber = Double.toString(num);
        String zero_part = "";

        if(num < 10000){
            // new BigDecimal(double) keeps the exact binary value, so a half that is not exactly
            // representable can round down.
            String numString = new BigDecimal(num).setScale(precision, RoundingMode.HALF_UP).toString();

            // Drops an all-zero fraction, so 12.00 becomes "12". removeZeros affects only values
            // under 10000.
            if(removeZeros){
                for(int i = 0; i < precision; i++){
                    zero_part += "0";
                }
                String num_part = numString.substring(numString.indexOf(".") + 1);
                if(num_part.equalsIgnoreCase(zero_part)) numString = numString.substring(0, numString.indexOf("."));
            }
            return numString;
        }

        // If the number is in exponent form eg: E3, E5, E7
        if(originalNumber.contains("E")){
            // Take the exponent part of the original double number
            int orginalExponentNumber = Integer.parseInt(originalNumber.split("E")[1]);

            // Floor the exponent to a multiple of three for adding correct Suffixes
            int newExponentNumber = orginalExponentNumber - (orginalExponentNumber % 3);

            // Divide the underlying integer value by exponent value
            double temp1 = num / Math.pow(10, newExponentNumber);

            // Set fraction part length to precision
            String numString = new BigDecimal(temp1).setScale(precision, RoundingMode.HALF_UP).toString();

            // Divide exponent to get suffix.
            return numString + numberNames[newExponentNumber / 3];

        }else{
            // Take the integer part; the dot is escaped since split uses regex
            String orginalExponentNumber = originalNumber.split("\\.")[0];

            // Takes the length of the string which is our exponent number
            int orginalExponentNumber_int = (orginalExponentNumber.length() - 1);

            // Floor the exponent to a multiple of three for adding correct Suffixes
            int newExponentNumber = orginalExponentNumber_int - (orginalExponentNumber_int % 3);

            // Divide the underlying integer value by exponent value
            double temp1 = num / Math.pow(10, newExponentNumber);

            // Set fraction part length to precision
            String numString = new BigDecimal(temp1).setScale(precision, RoundingMode.HALF_UP).toString();

            // Divide exponent to get suffix.
            return numString + numberNames[newExponentNumber / 3];
        }
    }

    public static String round (double num, int precision) {
        String originalNumber = Double.toString(num);

        if(num < 10000){
            // Precision is ignored below 10000: 9999.6 gives "10000", with no suffix.
            return new BigDecimal(num).setScale(0, RoundingMode.HALF_UP).toString();
        }

        // If the number is in exponent form eg: E3, E5, E7
        if(originalNumber.contains("E")){

            // Take the exponent part of the original double number
            int orginalExponentNumber = Integer.parseInt(originalNumber.split("E")[1]);

            // Floor the exponent to a multiple of three for adding correct Suffixes
            int newExponentNumber = orginalExponentNumber - (orginalExponentNumber % 3);

            // Divide the underlying integer value by exponent value
            double temp1 = num / Math.pow(10, newExponentNumber);

            // Set fraction part length to precision
            String numString = new BigDecimal(temp1).setScale(precision, RoundingMode.HALF_UP).toString();

            // Divide exponent to get suffix.
            return numString + numberNames[newExponentNumber / 3];

        }else{
            // Take the integer part; the dot is escaped since split uses regex
            String orginalExponentNumber = originalNumber.split("\\.")[0];

            // Takes the length of the string which is our exponent number
            int orginalExponentNumber_int = (orginalExponentNumber.length() - 1);

            // Floor the exponent to a multiple of three for adding correct Suffixes
            int newExponentNumber = orginalExponentNumber_int - (orginalExponentNumber_int % 3);

            // Divide the underlying integer value by exponent value
            double temp1 = num / Math.pow(10, newExponentNumber);

            // Set fraction part length to precision
            String numString = new BigDecimal(temp1).setScale(precision, RoundingMode.HALF_UP).toString();

            // Divide exponent to get suffix.
            return numString + numberNames[newExponentNumber / 3];
        }
    }

}
