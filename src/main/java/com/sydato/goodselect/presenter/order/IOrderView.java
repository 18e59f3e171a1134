/*
 * Empty marker interface that declares no methods a view must implement.
 */
package com.sydato.goodselect.presenter.order;

public interface IOrderView {
}
