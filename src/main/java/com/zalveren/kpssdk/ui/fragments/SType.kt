/*
 * Section kinds for the data items, each with an integer code; the codes skip 7, 8, 13 and 14, so
 * ordinal cannot replace intType.
 */
package com.zalveren.kpssdk.ui.fragments

enum class SType(val intType: Int) {
    H1(1),
    H2(2),
    PARAGRAPH(3),
    QUOTE(4),
    PREFACE(5),
    IMAGE(6),
    GALLERY(9),
    MOSAIC_ROW(10),
    MOSAIC_CAPTION(11),
    SEPARATOR(12),
    TOP(15),
    PADDING(16),
    AUTHOR(17),
    NON_LOGIN(18),
    NON_VIP(19),
    NON_VALID_EMAIL(20)
}
