package app.resources.ids;

/** Base of the second group of booking screens: the same helpers as BaseActivity. */
public class BaseActivity2 extends BaseActivity
{
}
