/*
 * Holds the game's help text as two alternative strings. Each is one concatenated paragraph, with
 * "\r" characters between its sentences.
 */
package zalnolio;

public final class HelpText
{
/**
 * Element 0 describes the controls by keypad keys (Up/2, Left/4, Right/6, Down/8), matching the
 * arrow and digit key constants in RoboBoy. Element 1 gives the same rules with slide gestures in
 * place of keys. The rules before "Player Controls" are repeated in both elements, so a change to
 * them must be made twice.
 */
public static final String[] HELP_TEXTS =
    {   
        "Robo Boy is an adventurous game with many challenging levels."+
        "\r You can Remove Head of Robot by Down key."+
        "\rYou can use Rocket or Pumpkin on the place of Head."+
        "\rThe Robot Will be die ,If Robot collide with Sparkstand or Enemy."+
        "\rYou can open /close Door by  stand Robot or put Head/Pumpkin/ Rocket on the Yellow button."+
        "\rUse Lift with the help of Lever On/Off."+
        "\rYou can not Complete Levels without Head."+
        "\rIf Robot collide With Remove Head/Pumpkin/ Rocket, one tile jump will be increase."+
        "\rPlayer Controls: "+
        "\rJump up : Key Up/2  "+
        "\rMove left : Key Left/4"+
        "\rMove right : Key Right/6 "+
        "\r Remove head : Key Down/8 ", 
        
        "Robo Boy is an adventurous game with many challenging levels."+
        "\r You can Remove Head of Robot by slide down."+
        "\rYou can use Rocket or Pumpkin on the place of Head."+
        "\rThe Robot Will be die ,If Robot collide with Sparkstand or Enemy."+
        "\rYou can open /close Door by  stand Robot or put Head/Pumpkin/ Rocket on the Yellow button."+
        "\rUse Lift with the help of Lever On/Off."+
        "\rYou can not Complete Levels without Head."+
        "\rIf Robot collide With Remove Head/Pumpkin/ Rocket, one tile jump will be increase."+
        "\rPlayer Controls: "+
        "\rJump up : Slide Up  "+
        "\rMove left : Slide Left"+
        "\rMove right : Slide Right "+
        "\rRemove head : Slide Down "
    };
}
