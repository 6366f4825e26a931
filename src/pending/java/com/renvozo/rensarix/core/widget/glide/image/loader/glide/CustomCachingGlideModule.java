package com.renvozo.rensarix.core.widget.glide.image.loader.glide;

import android.content.Context;

import com.bumptech.glide.Registry;

import i.h.a.b;
import i.h.a.c;
import i.h.a.l.q.a0.f;
import i.h.a.n.a;

/**
 * 自定义缓存模块
 */
public class CustomCachingGlideModule extends a {
    @Override
    public void a(Context context, c builder) {

        builder.h = new f(context, "image_cache", 104857600);
    }

    @Override
    public void b(Context context, b glide, Registry registry) {

    }

    @Override
    public boolean c() {
        return false;
    }

}
