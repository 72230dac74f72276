package com.miverex.dkmart.Activity;

import c.b.a.t.a_2;

public class PlainScreen extends a_2 {
}
