/*
 * Single-method interface, so implementers can be passed as lambdas.
 */
package app.chat;

public interface ChatRefreshListener {
    void onRefresh();
}
