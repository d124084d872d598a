CREATE TABLE Category (CategoryId INTEGER PRIMARY KEY, Caption TEXT NOT NULL,
    CategoryOrder INTEGER NOT NULL, Background TEXT NOT NULL);
CREATE TABLE Item (Id INTEGER NOT NULL, Caption TEXT NOT NULL,
    CategoryID INTEGER NOT NULL REFERENCES Category (CategoryId), PRIMARY KEY (CategoryID, Id));
INSERT INTO Category VALUES (1, 'Life', 2, '#1565C0'), (2, 'Friendship', 1, '#2E7D32'),
    (3, 'Courage', 3, '#C62828');
INSERT INTO Item VALUES
    (1, 'Every <b>morning</b> is a new page.', 1),
    (2, 'Small steps still move you <i>forward</i>.', 1),
    (3, 'Keep the <b>lamp</b> lit, even when the road is short.', 1),
    (1, 'A <b>friend</b> shares the rain and the umbrella.', 2),
    (2, 'True friends <i>listen</i> to what you do not say.', 2),
    (3, 'Old friends are the <b>best</b> mirrors.', 2),
    (4, 'A shared smile weighs <i>nothing</i> and lifts much.', 2),
    (2, 'Fear is a <i>guest</i>, not the owner of the house.', 3),
    (1, 'Courage is <b>one step</b> more than fear allows.', 3),
    (3, 'Stand up <b>once more</b> than you fall.', 3);
