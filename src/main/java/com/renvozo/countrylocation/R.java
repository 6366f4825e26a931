package com.renvozo.countrylocation;

public final class R {
}
