// Temporary placeholder for the missing app.index.HanziLetters (Do Not Disturb part): letters map to upper case, other characters stay; delete when the real class lands.
package app.index;

class HanziLetters {
    static char toLetter(char ch) {
        return Character.toUpperCase(ch);
    }
}
