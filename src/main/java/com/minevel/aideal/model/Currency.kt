package com.minevel.aideal.model

import java.util.Locale

enum class Currency {
    JPY, // Japanese yen
    USD, // United States dollar
    AUD, // Australian dollar
    CAD, // Canadian dollar
    CHF, // Swiss franc
    CNY, // Chinese Yuan Renminbi
    EUR, // Euro
    GBP, // Great Britain pound
    HKD, // Hong Kong dollar
    IDR, // Indonesian rupiah
    INR, // Indian rupee
    KRW, // Korean won
    MYR, // Malaysian ringgit
    NZD, // New Zealand dollar
    PHP, // Philippine peso
    SEK, // Swedish krona
    SGD, // Singapore dollar
    THB, // Thailand baht
    TWD, // Taiwan new dollar
    VND, // Vietnamese dong
    ZAR  // South African rand
    ;

    override fun toString() = name.lowercase(Locale.ROOT)
}
