package com.pelnero.application;

public final class R {}
