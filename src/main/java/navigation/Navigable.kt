package navigation

/** A screen that navigates to others. */
interface Navigable
