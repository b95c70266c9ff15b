package cn.priderex.ebusbar_lib.mvp;

/**
 * Base of the presenters: holds the model and the view.
 */
public class BasePresenter<M extends IModel, V extends IView> {
    protected M model;
    protected V view;

    /**
     * Leaves model and view null until a subclass assigns them.
     */
    public BasePresenter() {
    }

    public BasePresenter(M model, V view) {
        this.model = model;
        this.view = view;
    }
}
