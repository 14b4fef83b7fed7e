package com.zalrira.activity;

/**
 * Opened from an "update" notification: shows the page whose address is the "data" extra.
 */
public class WebViewActivityUpdate extends WebViewGCM {
}
