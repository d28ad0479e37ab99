package com.belsalix.tuangou.server.object.requestob;

/**
 * The form data of a sign-up request (PostSignUp.signUpdata). Nothing fills it in.
 */
public class SignUpData {
}
