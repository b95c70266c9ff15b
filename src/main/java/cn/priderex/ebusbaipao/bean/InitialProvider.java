/*
 * Contract for any type that can supply a String through getInitial.
 */
package cn.priderex.ebusbaipao.bean;

public interface InitialProvider {
    String getInitial();
}
