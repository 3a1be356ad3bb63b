package module

typealias AppModule = za.c_2<*>
