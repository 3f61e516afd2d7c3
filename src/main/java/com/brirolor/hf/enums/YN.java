package com.brirolor.hf.enums;

/**
 * Yes/no flag sent to the server by its name.
 */
public enum YN {
    Y, N
}
