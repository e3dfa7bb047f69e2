package app.popup;

/**
 * A menu popup that opens sub-menus beside itself, so the menu stays open when a sub-menu opens.
 */
public abstract class CascadingMenuPopup extends AbstractMenuPopup {
}
