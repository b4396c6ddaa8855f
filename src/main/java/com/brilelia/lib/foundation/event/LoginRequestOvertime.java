package com.brilelia.lib.foundation.event;

/**
 * Posted when the server no longer accepts the user's login, so the app asks for a new one.
 */
public class LoginRequestOvertime {
}
