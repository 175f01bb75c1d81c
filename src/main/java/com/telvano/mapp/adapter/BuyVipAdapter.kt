package com.telvano.mapp.adapter

/**
 * Declared by BuyVipActivity and used nowhere.
 */
class BuyVipAdapter
