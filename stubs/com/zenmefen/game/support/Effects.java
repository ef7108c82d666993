// Another name of CloseUtilsKt (the real infinite transitions and border modifier); other parts add their own members.
package com.zenmefen.game.support;

public class Effects extends CloseUtilsKt {
}
