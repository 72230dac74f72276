package com.miverex.dkmart.adapter;

/**
 * Marker type in this package; it declares no members of its own.
 */
class FilterToken {
}
