package me.ele.shopcenter.model;

/**
 * The phone details of a bound Meituan account as the bind answer carries them (MeituanBindResult
 * phoneInfo); nothing reads its fields yet.
 */
public class MeituanPhoneModel {
}
