// Replacement for the LiteOrm library's primary-key assignment kinds.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The key is set by the app before saving. */
    BY_MYSELF,
    /** SQLite assigns an integer key on insert; save writes it back into the object. */
    AUTO_INCREMENT
}
