/*
 * Holds a parsed login answer; the getters return its fields, and the three profile getters read
 * through the nested Profile.
 */
package com.altatro.ting.io.model;

/**
 * The account server's login answer: {"userid","token","username","profile":{"nickname","email","gender"}}.
 */
public final class LoginResponse {
    String userid;
    String token;
    String username;
    Profile profile;

    static final class Profile {
        String nickname;
        String email;
        String gender;
    }

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Reads through profile, so it throws NullPointerException when the answer carried no profile
     * object.
     */
    public String getNickname() {
        return profile.nickname;
    }

    public String getEmail() {
        return profile.email;
    }

    public String getGender() {
        return profile.gender;
    }
}
