/*
 * Stand-in for com.androidnetworking (see AndroidNetworking): the priority that network.Service
 * sets. OkHttp has no priorities, so it changes nothing.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
