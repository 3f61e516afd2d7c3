/*
 * Lists the two app skins, each with a stored key and a localized label. mapping turns a stored
 * key back into a constant, and getShowName reads the label through the application context.
 */
package com.brirolor.hf.skin;

import com.brirolor.hf.MyApp;
import com.brirolor.hf.R;

public enum  SkinType {

    typeOfGreen("green"),
    typeofGray("gray");

    private String name;

    SkinType(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public String getShowName(){
        switch (this){
            case typeofGray:
                return MyApp.getApplication().getString(R.string.theme_gray);
            case typeOfGreen:
            return MyApp.getApplication().getString(R.string.theme_green);
        }
        // Needed by the compiler because an enum switch is not treated as exhaustive; both
        // constants return earlier.
        return MyApp.getApplication().getString(R.string.theme_green);
    }

    /**
     * Unknown keys fall back to green, e.g. "blue" returns typeOfGreen; a null name throws
     * NullPointerException from the string switch.
     */
    public static SkinType mapping(String name){
        switch (name){
            case "gray":
                return SkinType.typeofGray;
            case "green":
            default:
                return SkinType.typeOfGreen;
        }
    }
}
