// Replacement for the LiteOrm library's primary-key assignment kinds.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The key is set by the app before saving. */
    BY_MYSELF
}
