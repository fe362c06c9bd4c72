/*
 * Stand-in for the robot messaging library (not the real library): the user and token a client
 * Session presents; the in-process stand-in keeps them and checks nothing.
 */
package com.telverel.qi;

public class UserTokenAuthenticator {

    final String user;
    final String token;

    public UserTokenAuthenticator(String user, String token) {
        this.user = user;
        this.token = token;
    }
}
