package i.a.i.http;

import java.io.IOException;

import m1.a0;
import m1.f0;
import m1.h0;
import m1.k0.h.f;

public final class PassThroughInterceptor implements a0 {

  @Override
  public h0 a(a0.a chain) throws IOException {
    f realInterceptorChain = (f) chain;
    // Builds an identical copy of the current request and passes it on unchanged.
    return realInterceptorChain.c(new f0.a(realInterceptorChain.e).a(),
        realInterceptorChain.b,
        realInterceptorChain.c);
  }
}
