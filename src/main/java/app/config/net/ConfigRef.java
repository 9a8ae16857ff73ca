package app.config.net;

/**
 * 回调函数
 * */
public interface ConfigRef<T> {

}
